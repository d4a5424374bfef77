/*
 * A Groupie view holder that exposes the card binding, whose root serves as its item view.
 */
package app.recentorders3

import app.ui.binding.CategoryCardBinding
import com.xwray.groupie.GroupieViewHolder

class RecentOrderViewHolder(val binding: CategoryCardBinding) : GroupieViewHolder(binding.root)
