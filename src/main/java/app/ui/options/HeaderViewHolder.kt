package app.ui.options

import com.xwray.groupie.GroupieViewHolder as ListItem
import app.ui.binding.IconBinding

/**
 * Keeps the binding public so callers can reach its views.
 */
class HeaderViewHolder(val binding: IconBinding) : ListItem(binding.root)
