package app.ui.options

import groups.ListItem
import app.ui.binding.IconBinding

/**
 * Keeps the binding public so callers can reach its views.
 */
class HeaderViewHolder(val binding: IconBinding) : ListItem(binding.root)
