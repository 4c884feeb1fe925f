package com.selralin.seller.business.reward.ui

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsFragment
import com.bytedance.i18n.android.magellan.basecomponent.utils.DialogFragmentStateNotifier
import com.bytedance.i18n.android.magellan.mux.button.MuxButton
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.navigation.NavBarHolder
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.missions.impl.databinding.MelviRelDetailPopupFragmentBinding
import com.bytedance.router.SmartRouter as Router
import com.google.gson.reflect.TypeToken
import com.alvabex.lib.track.TrackParams
import dimension.DimensionUtils
import json.GsonProvider
import json.JsonUtils
import seller.mission.detail.MissionDetailViews
import app.resources4.LayoutIds
import app.res.ResourceIds
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import seller.MissonDetailItem
import ui.drawable2.MuxShapeScope
import ui.drawable2.ShapeFactory
import analytics.events.TrackUtils
import com.bytedance.i18n.magellan.infra.event_sender.EventSender

/**
 * Fragment displaying reward details in a popup sheet.
 * 
 * This fragment shows detailed information about a reward including:
 * - Reward title
 * - Reward details list
 * - Optional action button
 * 
 * The fragment is designed to work with MuxSheet for popup display and MuxNavBar for navigation.
 */
class RewardDetailFragment : AbsFragment(), IVMSubscriber, NavBarHolder {

    private lateinit var binding: MelviRelDetailPopupFragmentBinding
    /**
     * Null or empty means the action button stays hidden; a non-empty value is both the route to
     * open and the "target_route" track value.
     */
    private var link: String? = null
    private lateinit var rewardDetails: List<MissonDetailItem>

    /**
     * Called when the fragment is created.
     * 
     * Reads reward data and link from arguments, then parses reward details from JSON string.
     */
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        val jsonString = arguments?.getString("data")
        link = arguments?.getString("link")
        val rewardDetailItems = parseRewardDetails(jsonString)
        // Assigned in onCreate because onViewCreated reads this lateinit field; moving the parse
        // later would throw on first access.
        this.rewardDetails = rewardDetailItems
        // Register with DialogFragmentStateNotifier
        DialogFragmentStateNotifier.register(this)
    }

    /**
     * Creates the view for this fragment from a layout resource.
     * 
     * @param inflater LayoutInflater to inflate the view
     * @param container Parent view group
     * @param savedInstanceState Saved instance state bundle
     * @return The inflated view
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?,
    ): android.view.View {
        // Inflated with attachToRoot false so the container's layout params apply while the
        // fragment manager does the attaching.
        binding = MelviRelDetailPopupFragmentBinding.bind(
            inflater.inflate(LayoutIds.rewardDetailPopup, container, false)
        )
        return binding.root
    }

    /**
     * Configures the view after it's created.
     * 
     * Sets up the divider drawable and binds reward details list.
     * 
     * @param view The created view
     * @param savedInstanceState Saved instance state bundle
     */
    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        binding.layout.dividerDrawable = ShapeFactory.create { configureDividerShape(this) }.createDrawable(
            requireContext()
        )
        
        // Bind reward details to UI
        val rewardDetailItems = rewardDetails
        bindRewardItems(rewardDetailItems)

        // putIfNull keeps a popup_name already set on these view params and only fills it in when
        // absent.
        TrackUtils.setTrackParams(view) { params ->
            putPopupName(params)
        }
        EventSender.trackShow(view, "popup")
    }

    /**
     * Provides navigation bar configuration for this fragment.
     * 
     * The navigation bar displays the reward title and a close button.
     * 
     * @return NavActions configuration for the navigation bar
     */
    override fun getNavBar(): MuxNavBar.NavActions {
        val actionBuilder = ListItemBuilder()
        return MuxNavBar.NavActions()
            .withCenter(
                actionBuilder
                    .withTitle(arguments?.getString("title") ?: "")
            )
            .addEndActions(
                ActionBuilder()
                    .setIconRes(ResourceIds.iconClose)
                    .setEnabled(true)
                    .setOnClickListener {
                        // The close icon dismisses the whole sheet hosting this fragment, not just
                        // the fragment.
                        dismissSheet(this)
                    }
            )
            .withShown(true)
    }

    /**
     * Parses reward details from a JSON string.
     * 
     * @param jsonString JSON string containing reward details array
     * @return List of reward detail items, with an empty list as the default value
     */
    private fun parseRewardDetails(jsonString: String?): List<MissonDetailItem> {
        // A TypeToken subclass keeps the List<MissonDetailItem> element type at runtime; a plain
        // List class would lose it to erasure.
        val listType = RewardDetailItemListToken().type
        val gson = GsonProvider.getDefaultGson()
        // A null or unparsable "data" argument falls back to an empty list, so no detail rows are
        // added and the screen still opens.
        val rewardDetails = JsonUtils.fromJson(gson, jsonString, listType, emptyList<MissonDetailItem>())
        return rewardDetails
    }

    /**
     * Configures the divider drawable shape for the reward details list.
     * 
     * @param shape MuxShapeScope to configure
     */
    private fun configureDividerShape(shape: MuxShapeScope) {
        val systemResources = Resources.getSystem()
        val density = systemResources.displayMetrics
        
        // The top corners get a 0dp radius, so only the bottom is rounded; the variable names are
        // swapped relative to the edges they set.
        val cornerInPx = DimensionUtils.toInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, density))
        shape.setTopStartRadius(cornerInPx.toFloat())
        shape.setTopEndRadius(cornerInPx.toFloat())
        
        // 24dp converted with the system display metrics, so at a density of 3.0 the bottom radius
        // becomes 72px.
        val topCornerInPx = DimensionUtils.toInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, density))
        shape.setBottomStartRadius(topCornerInPx.toFloat())
        shape.setBottomEndRadius(topCornerInPx.toFloat())
    }

    /**
     * Binds reward detail items to the UI list.
     * 
     * Creates views for each reward item and sets up the optional action button.
     * 
     * @param rewardDetailItems List of reward detail items to display
     */
    private fun bindRewardItems(rewardDetailItems: List<MissonDetailItem>) {
        // Rows are appended after any children already in the layout, in list order.
        rewardDetailItems.forEach { item ->
            binding.layout.addView(
                MissionDetailViews.createView(
                    missionDetail = item,
                    context = requireContext()
                )
            )
        }

        val contextLink = link
        // Both branches set visibility explicitly, so the button's layout default never decides
        // whether it shows.
        if (!contextLink.isNullOrEmpty()) {
            binding.button.apply {
                visibility = View.VISIBLE
                // Taps within 300ms of the previous one are dropped, so a double tap opens the
                // route only once.
                setOnClickListener(ThrottledClickListener(300L, this, this@RewardDetailFragment))
            }
        } else {
            binding.button.visibility = View.GONE
        }
    }

    /**
     * Track parameters action that adds target route to track params.
     * 
     * @param fragment RewardDetailFragment instance for accessing link
     */
    private class RouteParamsAction(
        private val fragment: RewardDetailFragment,
    ) : (TrackParams) -> Unit {
        override fun invoke(params: TrackParams) {
            // Reads the link at click time, so the logged route is the current value of the
            // fragment's link.
            params.put("target_route", fragment.link)
        }
    }

    /**
     * Click listener with debouncing that handles navigation button clicks.
     * 
     * @param interval Debounce interval in milliseconds
     * @param button The MuxButton view
     * @param fragment RewardDetailFragment instance
     */
    private class ThrottledClickListener(
        interval: Long,
        private val button: MuxButton,
        private val fragment: RewardDetailFragment,
    ) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: android.view.View?) {
            // Tracking and navigation run only for a real view, so a null view neither logs a
            // click nor opens a route.
            if (v != null) {
                // The click is tracked before the route opens, so the event records the link the
                // user followed.
                TrackUtils.trackClick(button, "use", RouteParamsAction(fragment))
                Router.buildRoute(button.context, fragment.link).open()
            }
        }
    }

    /**
     * Type token for parsing list of MissonDetailItem from JSON.
     */
    private class RewardDetailItemListToken : TypeToken<List<MissonDetailItem>>()

    /**
     * Companion object containing static utility methods.
     */
    companion object {
        /**
         * Adds popup name to track parameters if not already set.
         * 
         * @param params TrackParams to modify
         */
        private fun putPopupName(params: TrackParams) {
            params.putIfNull("popup_name", "reward_details")
        }

        /**
         * Dismisses the MuxSheet containing this fragment.
         * 
         * @param fragment RewardDetailFragment instance to dismiss
         */
        private fun dismissSheet(fragment: RewardDetailFragment) {
            MuxSheet.dismissSheet(fragment)
        }
    }
}
