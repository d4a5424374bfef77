/*
 * Shows the dine rewards info screen through data binding to a view model held in the host
 * activity's store. The view is inflated and bound to the view lifecycle. Events are then routed
 * to this fragment, and a prompt flag is watched. Each true prompt sets a message from a string
 * resource and refreshes the view model.
 */
package com.normerio.ui.rewards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import base.BaseFragment
import com.normerio.R
import databinding.FragmentRewardsDineInfoBinding
import navigation.FragmentEventObserver
import rewards.DineRewardsViewModel

class BrareZaInfoFragment : BaseFragment()
{
    private var binding : FragmentRewardsDineInfoBinding? = null
    /**
     * The lazy is unsynchronized, and ActivitySupplier makes the activity the store owner, so the
     * view model outlives this fragment.
     */
    private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE, ViewModelInitializer(this, null, ActivitySupplier(this), null, null))

    private val viewModel: DineRewardsViewModel get() = viewModelLazy.value as DineRewardsViewModel

    private fun showMessage()
    {
        viewModel.setMessage(getString(2132017543))
        viewModel.refresh()
    }

    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?) : View
    {
        val binding = DataBindingUtil.inflate<FragmentRewardsDineInfoBinding>(inflater,R.layout.fragment_rewards_dine_info,container,false)

        this.binding = binding

        binding.setViewModel(viewModel)

        // Lets LiveData expressions in the layout update for as long as the view lives.
        binding.setLifecycleOwner(viewLifecycleOwner)

        return binding.root
    }

    override fun onViewCreated(view: View,savedInstanceState: Bundle?)
    {
        val onPromptChanged : (Boolean) -> Unit

        super.onViewCreated(view,savedInstanceState)

        viewModel.getEvents().observe(viewLifecycleOwner,FragmentEventObserver(this))

        // Only delivered true values call showMessage; a false prompt does nothing.
        onPromptChanged = { prompt -> if(prompt) showMessage() }

        viewModel.getPrompt().observe(viewLifecycleOwner,ObserverAdapter(onPromptChanged))
    }
}
