/*
 * Shows the rewards list, a login prompt and bottom sheets, all driven by the activity-scoped
 * rewards view model. The model's state stream feeds handleResult, which rebuilds the single
 * adapter through toItem. toItem and createItem call each other, so sections with children become
 * expandable groups. Sheet and redeem events open a bottom sheet on the child fragment manager,
 * which onViewCreated stores before the observers start.
 */
package com.normerio.ui.rewards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseNavFragment
import app.ui.binding.ListBinding
import com.normerio.R
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import app.ui.list.BaseItem
import app.ui.list.BaseListItem
import app.ui.list.PointsItem
import app.ui.list.SectionItem
import app.navigation.NavEventObserver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.rewards.ui.AnimatedItemAdapter
import app.rewards.ui.ContentItemAdapter
import app.rewards.ui.RewardAnimator
import app.rewards.ui.UiModelItem
import screens.renderLoginScreen
import app.loyalty.ui.RewardsViewModel

class RewardsFragment : BaseNavFragment() {
    /**
     * Handed to each AnimatedItemAdapter through a lambda rather than as a value.
     */
    private val stateViewModel: RewardAnimator by inject()
    private val rewardsViewModel: RewardsViewModel by activityViewModel()
    /**
     * Holds childFragmentManager; it is assigned in onViewCreated before observeViewModel, and
     * showSheet is reached only from those observers.
     */
    private lateinit var supportFragmentManger: FragmentManager
    /**
     * Both sheet kinds are shown under this one tag.
     */
    private val earnRewardsTag = "EarnRewardsBottomSheetFragment"
    /**
     * Created once per fragment instance, so its items persist across view recreation and are
     * reattached in onCreateView.
     */
    private val itemGroup = GroupAdapter<GroupieViewHolder>()
    private lateinit var binding: ListBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate<ListBinding>(inflater, R.layout.fragment_rewards, container, false).apply {
            setViewModel(this@RewardsFragment.rewardsViewModel)
            lifecycleOwner = this@RewardsFragment
            recyclerView.let {
                it.adapter = itemGroup
                it.layoutManager = LinearLayoutManager(requireContext())
            }
            textPair.run {
                setTitle(this@RewardsFragment.getString(R.string.title_rewards))
                setSubtitle(this@RewardsFragment.getString(R.string.loading))
                // Reads the authorization value once, at inflation; later changes do not reach
                // this call, and a value not yet set passes null.
                setEnabled(this@RewardsFragment.rewardsViewModel.getUserAuthorized().value)
            }
        }
        return binding.root
    }

    /**
     * Defaults to the earn sheet; redeem events pass true.
     */
    private fun showSheet(isRedeemSheet: Boolean? = false) =
        RewardsBottomSheet.create(rewardsViewModel, isRedeemSheet).show(supportFragmentManger, earnRewardsTag)

    /**
     * Scrolls the clicked item to 20 pixels below the top of the list; with any other layout
     * manager the safe cast yields null and nothing happens.
     */
    private fun scrollOnExpansion(itemPosition: Int) {
        with(binding.recyclerView.layoutManager as? LinearLayoutManager?) {
            this?.scrollToPositionWithOffset(itemPosition, 20)
        }
    }

    private fun createItem(uiModel: SectionItem): Group {
        var item: Group = UiModelItem(uiModel)

        // A section without children renders as a plain item. Otherwise its header becomes the
        // parent of an expandable group and each child goes back through toItem, so nested
        // sections expand too and children that do not map are dropped.
        if (uiModel.hasItems()) {
            uiModel.setItemClickListener(::scrollOnExpansion)
            uiModel.setHeaderClickListener(::onCollapseEvent)
            val expanded = ExpandableGroup(UiModelItem(uiModel))
            item = expanded
            expanded.addAll(uiModel.getItems().mapNotNull { toItem(it) })
        }
        return item
    }

    override fun onResume() {
        super.onResume()
        // Compares against false, so an unset (null) value leaves the loading state alone.
        if(rewardsViewModel.getUserAuthorized().value == false)
            rewardsViewModel.hideLoading()
    }

    private fun onCollapseEvent() {
        // Collapsing a section needs no extra handling here.
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        supportFragmentManger = childFragmentManager
        observeViewModel()
        binding.composeView.setContent {
            renderLoginScreen(
                { rewardsViewModel.startSignUp() },
                { rewardsViewModel.startLogin() }
            )
        }
    }

    private fun handleResult(item: RewardsState) {
        // Empty keeps whatever list is already shown, while Results replaces it wholesale. For
        // example, three display items with one unrecognized model leave two groups.
        when (item) {
            is RewardsState.Empty -> Unit
            is RewardsState.Results -> {
                itemGroup.clear()
                val rewards = item.displayItems.mapNotNull { toItem(it) }
                itemGroup.addAll(rewards)
            }
        }
    }

    private fun observeViewModel() {
        with(rewardsViewModel) {
            getRewardsSheetEvent().observe(viewLifecycleOwner) { showSheet() }
            getRedeemEvent().observe(viewLifecycleOwner) { showSheet(true) }
            getRewardsState().observe(viewLifecycleOwner) { handleResult(it!!) }
            navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this@RewardsFragment))
        }
    }

    /**
     * Branches are tried top to bottom, so a model matching PointsItem or SectionItem never
     * reaches the BaseListItem case; any other model maps to null.
     */
    private fun toItem(model: BaseItem): Group? = when (model) {
        is PointsItem -> AnimatedItemAdapter(model) { stateViewModel }
        is SectionItem -> createItem(model)
        is BaseListItem -> ContentItemAdapter(model)
        else -> null
    }
}
