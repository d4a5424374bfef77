package app.ui.options

import app.ui.binding.TextItemBinding
import com.xwray.groupie.GroupieViewHolder as j_2

/**
 * ViewHolder for [RowItem]
 */
class RowViewHolder(val binding: TextItemBinding) :
    j_2(
        binding.root
    )
