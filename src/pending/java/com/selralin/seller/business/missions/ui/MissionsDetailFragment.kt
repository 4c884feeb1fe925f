package com.selralin.seller.business.missions.ui

import analytics.EventTracker
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.assem.arch.viewModel.AssemVMHelper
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
import missionstate.MissionDetailsState
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import app.resources4.LayoutIds
import app.res.ResourceIds
import seller.MissonDetailItem
import ui.drawable2.muxShape
import app.toast.MuxToast
import tracking.TrackConfig
import tracking.TrackUtils

/**
 * Bottom-sheet detail for one mission: lists its detail rows and shows a join button only while
 * the mission can still be joined.
 */
internal class MissionsDetailFragment : AbsFragment(), IVMSubscriber, NavBarHolder {

    private val vm: MissionDetailsViewModel by AssemVMHelper.assemViewModelLazy<MissionDetailsViewModel>(this)

    private lateinit var binding : MelviRelMissionDetailPopupFragmentBinding

    /**
     * Called again on every missionDetails update, so it must rebuild the content from scratch and
     * reset the button for the given status.
     */
    private fun renderDetails(status: AppStage?, missionDetailItems: List<MissonDetailItem>) {
        // Clears the previous rows first; without this each update would append a second copy of
        // the list.
        binding.contentLayout.removeAllViews()
        missionDetailItems.forEach { missionDetailItem ->
            binding.contentLayout.addView(MissionDetailViews.createDetailView(missionDetailItem, requireContext()))
        }
        // A null or unlisted status leaves the button as it was, not hidden.
        when (status) {
            AppStage.AppJoin -> {
                binding.closeButton.setVisibility(View.VISIBLE)
                // The 300 ms debounce keeps a double tap from calling joinMission twice.
                binding.closeButton.setOnClickListener(object : DebouncedClickListener(300) {
                    override fun onDebouncedClick(v: View?) {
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
        vm.asyncSubscribeWithOwner(
            MissionDetailsState::missionDetails,
            owner = viewLifecycleOwner
        ) { data ->
            renderDetails(data.status, data.items)
            // The flag lives in this closure, so it resets whenever the view is recreated and the
            // popup is reported once per view.
            if (!popupTracked) {
                view?.let {
                    // Params are attached to the view before trackShow below, so the show event
                    // carries popup_name and task_status.
                    TrackUtils.withParams(it) { params: TrackParams ->
                        params.putIfNull("popup_name", "mission_details")
                        when (data.status) {
                            AppStage.AppJoin -> params.put("task_status", "to_be_joined")
                            AppStage.AppGo -> params.put("task_status", "ongoing")
                            AppStage.AppFinished -> params.put("task_status", "finished")
                            else -> Unit
                        }
                    }
                }
                // If the view is already gone the show event is skipped, but the flag is still set
                // and the exposure is not retried.
                view?.let {
                    EventTracker.trackShow(it, "popup")
                }
                popupTracked = true
            }
        }
        // The button's loading state follows the join request; both failure and success clear it,
        // and failure also shows the error message.
        vm.asyncSubscribeWithOwner(
            MissionDetailsState::joinStatus,
            owner = viewLifecycleOwner,
            onFail = { error ->
                binding.closeButton.setLoading(false)
                MuxToast.show(error.message)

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
        return MuxNavBar.NavActions ()
            .withItem(
                ListItemBuilder().withTitle(
                    getArguments()?.getString("title") ?: ""
                )
            )
            .withAction(
                ActionBuilder()
                    .setIconRes(ResourceIds.ic_close)
                    .setEnabled(true)
                    .setOnClickListener {
                        MuxSheet.dismiss(this)
                    }
            )

            .setVisible(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments reach the view model here, before any view exists, so state is ready when
        // observeViewModel subscribes.
        vm.initArguments(getArguments())
        DialogFragmentStateNotifier.register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false; the fragment framework adds the returned root to the
        // container itself.
        var v = inflater.inflate(LayoutIds.growth_center_mission_detail_popup_fragment, container, false)
        binding =  MelviRelMissionDetailPopupFragmentBinding.bind(v)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.contentLayout.setDividerDrawable(
            muxShape {
                // Converts dp to pixels with system display metrics: 24 dp at density 2.0 gives 48
                // px; 0 dp is always 0 px.
                setStartRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics).roundToInt())
                setEndRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics).roundToInt())
            }.build(requireContext())
        )
        // Subscriptions start here because they are bound to viewLifecycleOwner, which exists only
        // once the view is created.
        observeViewModel()
        val config = TrackConfig()
        config.params().merge(EventTracker.defaultParams())
        // The config is attached after subscribing, but the subscription callbacks are async, so
        // later events can still pick up the default params.
        TrackUtils.attachConfig(view, config)
    }
}
