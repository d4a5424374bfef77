package app.ui.options

import app.ui.binding.IconLabelBinding
import com.xwray.groupie.GroupieViewHolder as j_2

/**
 * Exposes the inflated binding so item code can assign its view model directly.
 */
class OptionBindingHolder(val binding: IconLabelBinding) : j_2(binding.root)
