package app.ui.options

import app.ui.binding.TextItemBinding
import De.j_2

/**
 * ViewHolder for [RowItem]
 */
class RowViewHolder(val binding: TextItemBinding) :
    j_2(
        binding.root
    )
