/*
 * Shows a pull-to-refreshable list of mission sections. `onCreate` passes the fragment arguments
 * to `MissionViewModel`. Each new view builds a dynamic-list wrapper and an impression tracker
 * over `missionList`, then subscribes to `missionSectionData` to drive the loading, retry and
 * content states. On success, the data goes into the activity-scoped view model, the list sections
 * are replaced and impressions are reset. A fetch is started on every `onStart`, on
 * `onFragmentVisible`, from the retry button and from pull-to-refresh.
 */
package com.selralin.seller.business.missions

import com.bytedance.assem.arch.viewModel.VMScope
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.basecomponent.ui.OverdrawOptimized
import com.bytedance.i18n.android.magellan.mux.refresh.MuxPtrFrameLayout
import com.bytedance.i18n.android.magellan.mux.refresh.PtrHandler
import com.bytedance.i18n.magellan.business.missions.impl.databinding.MelviRelMissionsFragmentBinding
import com.bytedance.i18n.magellan.infra.stability.jato.JatoScrollViewListener
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.missions.vm.MissionActivityViewModel
import com.selralin.seller.business.missions.vm.MissionViewModel
import app.section.SectionRoutes
import app.section.WrapperFactory
import impression.ImpressionLifecycle as ImpressionTracker
import app.albedor.PageTrackable
import app.resources4.LayoutIds
import app.mission2.MissionState
import stateview.bindRetry
import app.ui.loading.LoadingRefreshHeader
import seller.AppRaldaTroData
import app.registry.ServiceRegistry
import analytics.events.TrackUtils
import viewbinding.ext.fragmentViewBinding as viewBinding

class MissionsFragment : AbsAssemFragment(), PageTrackable {
    private val vm: MissionViewModel by assemViewModel()
    /**
     * Scoped to the activity, so it outlives this fragment; each successful load is pushed into
     * it, and `fillTrackParams` reads the tab count from it.
     */
    private val activityVm: MissionActivityViewModel by assemViewModel(scope = VMScope.Activity)

    private val binding by viewBinding(MelviRelMissionsFragmentBinding::bind)

    /**
     * Reassigned on each `onViewCreated`, released before replacement and again in `onDestroy`.
     */
    lateinit var impressionList: ImpressionTracker
    /**
     * Cleared at the start of every pull check and in `onDestroyView`, so it never keeps a
     * RecyclerView from an earlier gesture or a destroyed view.
     */
    private var recyclerParent: ViewParent? = null

    // Finds (and caches) the enclosing RecyclerView so it can be kept from stealing the pull gesture.
    private fun findRecyclerAncestor(cur: ViewParent?): ViewParent? {
        // The RecyclerView found is cached for the current gesture, so later calls within it skip
        // the walk.
        if (recyclerParent != null) {
            return recyclerParent
        }

        if (cur == null) {
            // Reached the root without a match; nothing is cached, so the next call walks again.
            return null
        }
        if (cur is RecyclerView) {
            recyclerParent = cur
            return cur
        }
        return findRecyclerAncestor(cur.parent)
    }

    /**
     * Sets up the header and its resistance and timings, and decides when a pull is allowed.
     */
    private fun MelviRelMissionsFragmentBinding.setupPullToRefresh() {
        val refreshHeader = LoadingRefreshHeader(requireContext())
        refreshLayout.setSlopRatio(0.5f)
        refreshLayout.setResistance(4.1f)
        refreshLayout.setHeaderView(refreshHeader)
        refreshLayout.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(frame: MuxPtrFrameLayout, content: View, header: View): Boolean {
                // Drops the cached ancestor so each new gesture walks up from the current parent.
                recyclerParent = null
                findRecyclerAncestor(view?.parent)?.requestDisallowInterceptTouchEvent(true)
                // A refresh starts only when `missionList` cannot scroll up, that is, when it is
                // at the top; any other position lets the list scroll instead.
                return !missionList.canScrollVertically(-1)
            }

            override fun onRefreshBegin(frame: MuxPtrFrameLayout) {
                vm.fetchMissionData {
                    // The header is closed only when the fetch calls back, so it stays visible for
                    // the whole load (`setKeepHeaderWhenRefresh`).
                    refreshLayout.refreshComplete()
                }
                // Runs as soon as `fetchMissionData` returns and gives touch interception back to
                // the outer RecyclerView.
                findRecyclerAncestor(view?.parent)?.requestDisallowInterceptTouchEvent(false)
            }
        })
        refreshLayout.addPtrUIHandler(refreshHeader)
        refreshLayout.setDurationToClose(200)
        refreshLayout.setDurationToCloseHeader(200)
        refreshLayout.setEnablePullToRefresh(true)
        refreshLayout.setKeepHeaderWhenRefresh(true)
        refreshLayout.setRatioOfHeaderHeightToRefresh(0.7f)
    }

    fun onFragmentVisible(fragment: Fragment) {
        vm.fetchMissionData()
    }

    override fun getPopupId(): String = "growth_center"
    override fun fillTrackParams(params: TrackParams) {
        super.fillTrackParams(params)
        // `tab_name` is added only when there are several tabs. For example, with 2 tabs and
        // `missionType` 3 it becomes "3"; with one tab or no section data it is left out.
        activityVm.currentState.missionSectionData()?.let { data ->
            if (data.tabInfo.size > 1) {
                params.put("tab_name", vm.missionType.toString())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Done before `super.onCreate`, so the view model has its arguments before the base class
        // sets up.
        vm.applyArguments(arguments)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.melviRelMissionsFragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        recyclerParent = null
    }

    override fun onDestroy() {
        super.onDestroy()
        impressionList.release()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the fragment reloads the missions.
        vm.fetchMissionData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TrackUtils.bindTrackNode(view, this)
        if (OverdrawOptimized.isOverdrawOptimized) {
            view.background = null
        }
        val factory = ServiceRegistry.first(
            WrapperFactory::class.java,
            "com/selralin/seller/business/dynamiclist/IDynamicListService"
        )
        val dynamicList = factory.createWrapper(binding.missionList, SectionRoutes.mission)
        // The view can be recreated while the fragment lives on, so the previous tracker is
        // released before it is replaced.
        if (::impressionList.isInitialized) {
            impressionList.release()
        }
        impressionList = ServiceRegistry.first(
            WrapperFactory::class.java,
            "com/selralin/seller/business/dynamiclist/IDynamicListService"
        ).createImpressionWrapper(binding.missionList, SectionRoutes.mission).also {
            it.show()
        }
        binding.missionList.addOnScrollListener(JatoScrollViewListener())
        binding.setupPullToRefresh()
        // The subscription is tied to the view lifecycle, so it ends with this view. Error binds a
        // retry that fetches again, loading shows the mission loading layout, and success fills
        // the list.
        vm.asyncSubscribe(MissionState::missionSectionData, viewLifecycleOwner, onError = {
            binding.stateView.bindRetry {
                vm.fetchMissionData()
            }
        }, onLoading = {
            binding.stateView.setCustomLayout(LayoutIds.missionsLoading)
        }, onSuccess = { data ->
            activityVm.updateMissionData(data)
            dynamicList.setSections(data.sections)
            impressionList.reset()
            binding.stateView.showContent()
        })
    }

    companion object {
        /**
         * Always stores "type"; "data" is stored only when non-null.
         */
        fun newInstance(missionType: Int, appRaldaTroData: AppRaldaTroData?): MissionsFragment {
            val bundle = Bundle()
            bundle.putInt("type", missionType)
            if (appRaldaTroData != null) {
                bundle.putParcelable("data", appRaldaTroData)
            }
            val fragment = MissionsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
