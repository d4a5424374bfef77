/*
 * Groupie view holder that keeps its IconLabelBinding for binding.
 */
package app.ui.options

import app.ui.binding.IconLabelBinding
import com.xwray.groupie.GroupieViewHolder

class OptionBindingHolder(val binding: IconLabelBinding) : GroupieViewHolder(binding.root)
