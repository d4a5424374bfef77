/*
 * A Groupie item that inflates the recent-order icon layout and, on every bind, passes its fixed
 * active flag to the binding's setFlag.
 */
package ui.currentorder

import com.normerio.R
import com.xwray.groupie.viewbinding.BindableItem
import android.view.View
import app.ui.binding.BaseIconBinding

class ActiveStateItem(private val isActive: Boolean): BindableItem<BaseIconBinding>() {

    override fun getLayout(): Int {
        return R.layout._recentordercard_icon
    }

    override fun bind(viewBinding: BaseIconBinding, position: Int) {
        viewBinding.setFlag(isActive)
    }

    override fun initializeViewBinding(view: View): BaseIconBinding
        = BaseIconBinding.bind(view)

}
