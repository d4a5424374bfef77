/*
 * Groupie view holder exposing its header text binding to row items.
 */
package app.favorites

import com.xwray.groupie.GroupieViewHolder
import app.ui.binding.HeaderTextBinding

class ChoiceViewHolder(val binding: HeaderTextBinding) : GroupieViewHolder(binding.root)
