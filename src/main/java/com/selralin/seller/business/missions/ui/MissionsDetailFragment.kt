/*
 * Shows a mission's detail items in a sheet and, while the mission is in its join stage, offers a
 * join action. onCreate hands the fragment arguments to the view model, onCreateView binds the
 * layout, and onViewCreated styles the content divider, subscribes to view model state and binds
 * the tracking node. The missionDetails subscription rebuilds the content views on each success
 * and reports the popup exposure once. The joinStatus subscription drives the loading state of the
 * same button that starts the join. The nav bar takes its title from the "title" argument and
 * closes the sheet through MuxSheet.
 */
package com.selralin.seller.business.missions.ui

import com.bytedance.i18n.magellan.infra.event_sender.EventSender as EventTracker
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsFragment
import com.bytedance.i18n.android.magellan.basecomponent.utils.DialogFragmentStateNotifier
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.navigation.NavBarHolder
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.missions.impl.databinding.MelviRelMissionDetailPopupFragmentBinding
import com.alvabex.lib.track.TrackParams
import kotlin.math.roundToInt
import seller.mission.detail.MissionDetailViews
import app.seller.enums.AppStage
import raldatro.RaldaTroDetailStatus as MissionDetailsState
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import app.resources4.LayoutIds
import app.res.ResourceIds
import seller.MissonDetailItem
import ui.drawable2.muxShape
import app.toast.MuxToast
import analytics.events.TrackUtils
import trackcore.ScopeHolder

internal class MissionsDetailFragment : AbsFragment(), IVMSubscriber, NavBarHolder {

    private val vm: MissionDetailsViewModel by assemViewModel<MissionDetailsViewModel>()

    /**
     * Assigned in onCreateView; the subscriptions use viewLifecycleOwner, so their callbacks only
     * touch it once the view exists.
     */
    private lateinit var binding : MelviRelMissionDetailPopupFragmentBinding

    private fun renderDetails(status: AppStage?, missionDetailItems: List<MissonDetailItem>) {
        // Each success re-renders from scratch, so without clearing, a second emission would
        // append duplicate item views.
        binding.contentLayout.removeAllViews()
        missionDetailItems.forEach { missionDetailItem ->
            binding.contentLayout.addView(MissionDetailViews.createView(missionDetailItem, requireContext()))
        }
        // For a null or unlisted stage the button keeps whatever visibility and listener an
        // earlier render gave it.
        when (status) {
            AppStage.AppJoin -> {
                binding.closeButton.setVisibility(View.VISIBLE)
                // The listener is replaced on every AppJoin render, and the debounce window of 300
                // drops rapid repeat taps so that one tap sends at most one joinMission call.
                binding.closeButton.setOnClickListener(object : DebouncedClickListener(300) {
                    override fun onDebouncedClick(v: View?) {
                        // With a null view, nothing is tracked and no join is requested.
                        v?.let {
                            EventTracker.trackClick(it, "join")
                            vm.joinMission()
                        }
                    }
                })
            }
            AppStage.AppGo -> binding.closeButton.setVisibility(View.GONE)
            AppStage.AppFinished -> binding.closeButton.setVisibility(View.GONE)
            else -> {}
        }
    }

    private fun observeViewModel() {
        // The popup exposure is reported only for the first loaded data
        var popupTracked = false
        vm.asyncSubscribe(
            MissionDetailsState::missionDetails,
            lifecycleOwner = viewLifecycleOwner,
            onSuccess = { data ->
            renderDetails(data.status, data.items)
            if (!popupTracked) {
                view?.let {
                    // putIfNull keeps any popup_name that is already set, while task_status is
                    // overwritten to match the loaded stage. For example, AppGo gives "ongoing".
                    TrackUtils.setTrackParams(it) { params: TrackParams ->
                        params.putIfNull("popup_name", "mission_details")
                        when (data.status) {
                            AppStage.AppJoin -> params.put("task_status", "to_be_joined")
                            AppStage.AppGo -> params.put("task_status", "ongoing")
                            AppStage.AppFinished -> params.put("task_status", "finished")
                            else -> Unit
                        }
                    }
                }
                view?.let {
                    EventTracker.trackShow(it, "popup")
                }
                popupTracked = true
            }
        })
        // While a join request is in flight the button shows loading. A failure clears it and
        // shows the error message as a toast.
        vm.asyncSubscribe(
            MissionDetailsState::joinStatus,
            lifecycleOwner = viewLifecycleOwner,
            onFail = { error ->
                binding.closeButton.setLoading(false)
                MuxToast.showApp(error.message)

            },
            onLoading = {
                binding.closeButton.setLoading(true)
            },
            onSuccess = {
                binding.closeButton.setLoading(false)
            }
        )
    }

    override fun getNavBar(): MuxNavBar.NavActions {
        // A missing arguments bundle or "title" key gives an empty title.
        return MuxNavBar.NavActions ()
            .withCenter(
                ListItemBuilder().withTitle(
                    getArguments()?.getString("title") ?: ""
                )
            )
            .addEndActions(
                ActionBuilder()
                    .setIconRes(ResourceIds.ic_close)
                    .setEnabled(true)
                    .setOnClickListener {
                        MuxSheet.dismissSheet(this@MissionsDetailFragment)
                    }
            )

            .withShown(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments reach the view model before any view exists, so the state is configured
        // before observeViewModel subscribes.
        vm.initArguments(getArguments())
        DialogFragmentStateNotifier.register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        var v = inflater.inflate(LayoutIds.growth_center_mission_detail_popup_fragment, container, false)
        binding =  MelviRelMissionDetailPopupFragmentBinding.bind(v)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.contentLayout.setDividerDrawable(
            muxShape {
                // Both radii are rounded to whole pixels using the system display metrics, not the
                // context's metrics. At density 2.75, 24dp becomes 66px and 0dp stays 0, so only
                // the bottom corners are rounded.
                val start = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics).roundToInt().toFloat()
                val end = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics).roundToInt().toFloat()
                setTopStartRadius(start)
                setTopEndRadius(start)
                setBottomStartRadius(end)
                setBottomEndRadius(end)
            }.createDrawable(requireContext())
        )
        // The subscription is made here and not in onCreate because it is tied to
        // viewLifecycleOwner, which only exists once the view is created.
        observeViewModel()
        // The page's default params (the route's track_params) are attached after subscribing,
        // but the subscription callbacks are async, so later events can still pick them up.
        TrackUtils.bindTrackNode(view, object : ScopeHolder {
            override fun applyParams(params: TrackParams) {
                // The "track_params" argument string is merged into the params on each apply, so
                // it reaches events that are reported from this node.
                params.merge(arguments?.getString("track_params"))
            }
        })
    }
}
