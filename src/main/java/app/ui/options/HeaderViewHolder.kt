/*
 * Groupie view holder that keeps an IconBinding and uses its root as the item view.
 */
package app.ui.options

import com.xwray.groupie.GroupieViewHolder
import app.ui.binding.IconBinding

class HeaderViewHolder(val binding: IconBinding) : GroupieViewHolder(binding.root)
