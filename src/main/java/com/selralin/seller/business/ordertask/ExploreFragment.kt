/*
 * Shows a "ways to sell" list screen whose content comes from ExploreViewModel's exploreData
 * state. onCreateView inflates and binds the layout, and onViewCreated registers the page for
 * tracking, asks the view model to fetch the list and then subscribes to the result. Loading,
 * error and success states drive the state view: a custom loading layout, a retry hook that
 * fetches again, or hiding it and handing the data to the explore view.
 */
package com.selralin.seller.business.ordertask

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import assem.viewmodel.createDefaultArgsProvider as defaultArgsProducer
import com.bytedance.assem.arch.viewModel.AssemVMHelper.ownerProducer
import com.bytedance.assem.arch.viewModel.AssemVMHelper.storeProducer
import com.bytedance.assem.arch.viewModel.AssemVMHelper.viewModelClass as vmScopeOf
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsFragment
import com.bytedance.i18n.magellan.business.missions.impl.databinding.MelviRelExploreFragmentBinding
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.ordertask.vm.ExploreViewModel
import app.albedor.PageTrackable
import stateview.bindRetry
import app.resources4.LayoutIds
import seller.data.GetWaysToSellListData
import app.state.ExploreState
import analytics.events.TrackUtils.bindTrackNode

class ExploreFragment : AbsFragment(), IVMSubscriber, PageTrackable {
    /**
     * Assigned in onCreateView; every observer callback reads it, so none may run before the view
     * is created.
     */
    private lateinit var binding: MelviRelExploreFragmentBinding

    // The view model is keyed by "assem_" plus its class name
    private val viewModel: ExploreViewModel by AssemVMLazy(
        vmScopeOf(this, ExploreViewModel::class),
        { "assem_" + ExploreViewModel::class.java.name },
        defaultArgsProducer(),
        ownerProducer(this),
        storeProducer(this),
        { defaultViewModelProviderFactory },
        { it },
    )

    private fun observeViewModel() {
        // Scoped to viewLifecycleOwner rather than the fragment, matching the binding, which
        // belongs to the current view.
        viewModel.asyncSubscribe(
            ExploreState::exploreData,
            viewLifecycleOwner,
            onError = {
                binding.stateView.bindRetry {
                    // Retry reruns the same fetch used on first display, so a failure can be
                    // recovered repeatedly.
                    viewModel.fetchWaysToSellListInfo()
                }
            },
            onLoading = {
                binding.stateView.setCustomLayout(LayoutIds.growth_center_explore_loading)
            },
            onSuccess = { getWaysToSellListData: GetWaysToSellListData ->
                binding.stateView.hide()
                binding.exploreView.setSellListData(getWaysToSellListData)
            },
        )
    }

    // app.albedor.PageTrackable
    override fun fillTrackParams(trackParams: TrackParams) {
        // Runs the interface's default filling first, then adds the tab name to the same params.
        super<PageTrackable>.fillTrackParams(trackParams)
        trackParams.put("tab_name", "ways_to_sell")
    }

    // app.albedor.PageTrackable
    override fun getPopupId(): String {
        return "sell_on_tt_main_page"
    }

    // androidx.fragment.app.Fragment
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
    }

    // androidx.fragment.app.Fragment
    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        binding = MelviRelExploreFragmentBinding.bind(
            layoutInflater.inflate(LayoutIds.growth_center_explore_fragment, viewGroup, false)
        )
        return binding.root
    }

    // androidx.fragment.app.Fragment
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        bindTrackNode(view, this)
        // The fetch starts before the subscription is registered.
        viewModel.fetchWaysToSellListInfo()
        observeViewModel()
    }
}
