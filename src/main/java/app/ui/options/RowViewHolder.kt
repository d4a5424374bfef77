package app.ui.options

import app.ui.binding.TextItemBinding
import com.xwray.groupie.GroupieViewHolder

/**
 * ViewHolder for [RowItem]
 */
class RowViewHolder(val binding: TextItemBinding) :
    GroupieViewHolder(
        binding.root
    )
