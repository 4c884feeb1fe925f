/*
 * Binds the chat conversation-list toolbar to ConversationOperatorViewModel state and runs a
 * bottom sheet where the agent toggles whether they accept chats. onViewCreated sets up the state
 * subscriptions for avatar, status badge, title and queue counts, the click handlers and the
 * region selector, and refreshes queue info on every resume. onAfterResume picks which
 * notification tip, if any, the tips bar shows. The sheet field allows only one status sheet at a
 * time; its dismiss listener clears the field again. Status changes go through
 * viewModel.changeAssignStatus, and its callback re-enables the switch and reverts it on failure.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import assem.viewmodel.createAssemVMLazy
import pigeon.state.AgentStatus
import pigeon.state.toAgentStatus
import app.conversation2.ConversationOperatorState
import app.account.country.CountryCode as RegionCountryList
import android.content.res.Resources
import android.text.Spannable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import torravan.AssemConfigs
import torravan.AssemScope2
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.AssemVMHelper
import com.bytedance.assem.arch.view.UISlotAssem
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.hide as gone
import com.bytedance.i18n.android.magellan.mux.tools.setOnClickAction
import com.bytedance.i18n.android.magellan.mux.tools.show as visible
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationListContainerToolbarBinding
import com.bytedance.i18n.magellan.mux_business.loading.dismissLoading
import com.bytedance.i18n.magellan.mux_business.loading.showLoading
import com.bytedance.i18n.magellan.mux_business.tipsbar.MuxTipsBar
import com.bytedance.router.SmartRouter
import dispatchers.AppDispatchers
import ui.drawable2.muxIcon
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import logging.Logger2 as MuxLog
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import network.NetworkUtils
import androidx.core.app.NotificationManagerCompat
import chatting.IChattingService
import im.message.ActionResult
import app.tracking.withViewTrackParams
import seller.data.CountryElement
import app.registry.ServiceRegistry
import app.update3.UpgradePromptStore as IPushSwitchService
import mux.spans.LinkTextBuilder as SpanBuilder
import androidx.core.content.ContextCompat
import mux.spans.TextFormatter
import app.toast.MuxToast
import com.bytedance.assem.arch.core.Assem as ScopeHolder
import analytics.events.onButtonClickEvent
import app.user.IRegionService

class ConversationListToolbarAssem : UISlotAssem() {

    companion object {
        private const val TAG = "ConversationListToolbar"
    }

    /**
     * The view model is requested with activity scope under the key "assem_" plus the class name,
     * so its state belongs to the hosting activity rather than to this assem alone.
     */
    private val viewModel: ConversationOperatorViewModel by this.createAssemVMLazy(
        AssemVMHelper.viewModelClass(this, ConversationOperatorViewModel::class),
        AssemScope2.ActivityScope,
        AssemConfigs.shared,
        { "assem_" + ConversationOperatorViewModel::class.java.name },
        { it },
        null,
        true
    )
    /**
     * Looked up once when the assem is created; onAfterResume reads isPromptAllowed on each resume
     * to choose the second tip.
     */
    private val pushSwitchService: IPushSwitchService = ServiceRegistry.get(
        IPushSwitchService::class.java,
        "com/selralin/seller/business/setting/IPushSwitchService"
    )

    /**
     * Holds the status sheet while it is open. A non-null value makes showStatusSheet return
     * early, and the sheet's dismiss listener resets it to null.
     */
    private var sheet: MuxSheet? = null

    override fun onViewCreated(view: View) {
        val binding = ChatConversationListContainerToolbarBinding.bind(view)
        binding.bindAvatar()
        binding.bindStatus()
        // Runs while the assem is resumed, on the view model's scope
        viewModel.viewModelScope.launch(AppDispatchers.background()) {
            // repeatOnLifecycle restarts the block each time the lifecycle reaches RESUMED and
            // cancels it when it drops below, so queue info is refreshed on every resume. Nothing
            // happens while shopQueueInfo is null.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.shopQueueInfo?.refreshShopQueueInfo()
            }
        }
        binding.bindLoadingTitle()
        binding.bindCounts()
        // Avatar and title open the same sheet; when the context is not a FragmentActivity the tap
        // does nothing.
        binding.avatar.setOnClickAction {
            (context as? FragmentActivity)?.let { showSheet(it) }
        }
        binding.title.setOnClickAction {
            (context as? FragmentActivity)?.let { showSheet(it) }
        }
        // Only hides the button for this view; no state is saved.
        binding.chatSlotClose.setOnClickAction {
            binding.chatSlotClose.gone()
        }
        // The selector and its divider show only with two or more optional region codes. With one
        // code, or none, both are hidden.
        val isValueBackendRegion = ServiceRegistry.get(
            IRegionService::class.java,
            "com/selralin/seller/business/user/service/IRegionService"
        ).getOptionalRegionCodes().size > 1
        if (isValueBackendRegion) {
            binding.splitLine.visible()
            binding.regionSelect.visible()
        } else {
            binding.splitLine.gone()
            binding.regionSelect.gone()
        }
        binding.regionSelect.setPageName("chat_list")
        // The provider shows a loader and then builds elements with the suspending getRegions. Any
        // thrown error, or a null result, becomes an empty list, and apply dismisses the loader in
        // both cases.
        binding.regionSelect.setRegionElementsProvider {
            showLoading()
            kotlin.runCatching {
                getRegions()
            }.getOrNull().orEmpty().apply {
                dismissLoading()
            }
        }
    }

    /**
     * Logs the tip-bar click with status "system" and then calls initialize on the chatting
     * service with the assem context.
     */
    private fun notificationReminderClick() {
        onButtonClickEvent("im_notification_reminder") {
            put("status", "system")
        }
        ServiceRegistry.first(IChattingService::class.java, "com/selralin/seller/business/chatting/IChattingService").initialize(context)
    }

    /**
     * Logs the same event name as the system-settings tip but with status "setting", then routes
     * to notification settings with scroll_bottom set.
     */
    private fun openSettingClick() {
        onButtonClickEvent("im_notification_reminder") {
            put("status", "setting")
        }
        SmartRouter.buildRoute(context, "ttseller://setting/notification")
            .withParam("scroll_bottom", true)
            .withViewTrackParams(containerView)
            .open()
    }

    /**
     * A null operator leaves the last avatar in place; a null avatarUrl becomes an empty string.
     */
    private fun ChatConversationListContainerToolbarBinding.bindAvatar() =
        viewModel.selectSubscribe(ConversationOperatorState::operator) {
            it?.let {
                avatar.setAvatarUrl(it.avatarUrl ?: "")
            }
        }

    /**
     * isSingleCustomer is ignored in the block, but including it re-runs the check whenever it
     * changes. The badge shows only when an operator exists and assignment is not enabled, which
     * matches the case where the sheet can open.
     */
    private fun ChatConversationListContainerToolbarBinding.bindStatus() =
        viewModel.selectSubscribe(
            ConversationOperatorState::operator,
            ConversationOperatorState::isSingleCustomer
        ) { info, _ ->
            if (info != null && !viewModel.isAssignEnabled) {
                avatar.showBadge()
                avatar.setStatus(
                    info.status.toAgentStatus(),
                )
            } else {
                avatar.hideBadge()
            }
        }

    private fun ChatConversationListContainerToolbarBinding.bindLoadingTitle() =
        viewModel.selectSubscribe(
            ConversationOperatorState::operator,
            ConversationOperatorState::messageLoading
        ) { info, loading ->
            MuxLog.info(TAG, "messageLoading = $loading")
            // The placeholder title is used both while messages load and when the operator or its
            // screenName is null.
            if (loading) {
                title.text = containerView.context.getString(R.string.im_message, "...")
            } else {
                title.text = info?.screenName ?: containerView.context.getString(R.string.im_message, "...")
            }
        }

    /**
     * A null workingInfo leaves both texts unchanged, and so does a null context. Each label gets
     * " %s" appended, and the count fills it as a styled span. For example, numberInQueue 3 gives
     * the unanswered label, a space and a styled "3".
     */
    private fun ChatConversationListContainerToolbarBinding.bindCounts() =
        viewModel.selectSubscribe(ConversationOperatorState::workingInfo) {
            if (it != null) {
                val context: android.content.Context? = context
                if (context != null) {
                    val unAnswerFormat = context.getString(R.string.chat_collection_unanswered) + " %s"
                    val unRepliedFormat = context.getString(R.string.chat_collection_unreplied) + " %s"
                    subtitleView.text = TextFormatter.format(
                        unAnswerFormat,
                        SpanBuilder()
                            .text(it.numberInQueue.toString())
                            .textSize(52)
                            .textColor(ContextCompat.getColor(context, R.color.count_text))
                            .build(context) as Spannable
                    )
                    badgeView.text = TextFormatter.format(
                        unRepliedFormat,
                        SpanBuilder()
                            .text(it.numberTodaySessions.toString())
                            .textSize(52)
                            .textColor(ContextCompat.getColor(context, R.color.count_text))
                            .build(context) as Spannable
                    )
                }
            }
        }

    override fun getLayoutId(): Int {
        return R.layout.chat_conversation_list_container_toolbar
    }

    /**
     * Runs on every resume, so the tip updates after the user returns from settings. Disabled
     * system notifications take priority. Otherwise a disallowed prompt shows the settings tip,
     * and if neither applies the bar is hidden. The bar may be absent, so every access uses a safe
     * call.
     */
    override fun onAfterResume() {
        super.onAfterResume()
        val muxTipsBar = containerView.findViewById<MuxTipsBar>(R.id.tips_bar)
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            muxTipsBar?.setContent(
                context.getString(R.string.im_notification_disabled_tip),
                linkText = context.getString(R.string.im_notification_action),
                onClickListener = {
                    notificationReminderClick()
                }
            )
            muxTipsBar?.visibility = View.VISIBLE
        } else if (!pushSwitchService.isPromptAllowed()) {
            muxTipsBar?.setContent(
                context.getString(R.string.additional_prompt),
                linkText = context.getString(R.string.im_notification_action),
                onClickListener = {
                    openSettingClick()
                }
            )
            muxTipsBar?.visibility = View.VISIBLE
        } else {
            muxTipsBar?.visibility = View.GONE
        }

    }

    /**
     * Each optional region code becomes a CountryElement labelled "(code)name". The name comes
     * from the matching RegionCountryList entry's string resource, or is the code itself when no
     * entry matches. An element is selected when its code equals the current region's code, which
     * is re-read for each element.
     */
    private suspend fun getRegions(): List<CountryElement>? {
        val regions = ServiceRegistry.get(
            IRegionService::class.java,
            "com/selralin/seller/business/user/service/IRegionService"
        )
        return regions.getOptionalRegionCodes().map {
            val nameRes = RegionCountryList.all.find { e ->
                e.countryCode == it
            }?.nameRes
            val name = if (nameRes != null) context.getString(nameRes) else it
            CountryElement(
                it,
                "($it)$name",
                it == regions.getCurrentRegion().code,
                shopRegion = it
            )
        }
    }

    private fun showSheet(activity: FragmentActivity) {
        showStatusSheet(activity, this)
    }

    private fun showStatusSheet(
        activity: FragmentActivity,
        trackNode: ScopeHolder
    ) {
        // Prevents stacking a second sheet while one is open.
        if (sheet != null) {
            return
        }
        // With assignment enabled no sheet is shown, consistent with the hidden status badge.
        if (viewModel.isAssignEnabled) {
            return
        }
        val state = viewModel.currentState.operator
        val status = state?.status.toAgentStatus()
        // A null isFirstLogin counts as false, which skips the automatic status push below.
        val assignAuto = viewModel.currentState.isFirstLogin ?: false

        val view =
            LayoutInflater.from(activity).inflate(R.layout.assign_state_sheet, null, false)
        val switch = view.requireViewById<SwitchCompat>(R.id.acceptChatSwitch)

        val actions = MuxNavBar.NavActions()
            .withShown(true)
            .withCenter(ListItemBuilder().withTitle(activity.getString(R.string.igx_status_sheet_title)))
            .addEndActions(ActionBuilder().setIcon(muxIcon {
                setIconRes(R.drawable.ic_close)
                // 16 dp is converted with the system display metrics; at density 2.0 this gives 32
                // px, rounded to the nearest integer.
                setWidth(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        16f,
                        Resources.getSystem().getDisplayMetrics()
                    ).roundToInt()
                )
                setHeight(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        16f,
                        Resources.getSystem().getDisplayMetrics()
                    ).roundToInt()
                )
            }).setOnClickListener {
                sheet?.dismissAllowingStateLoss()
            })
        // The isPressed check ignores programmatic changes, such as the initial isChecked set
        // below and the reverts after a failure or when offline, so those never send a status
        // request.
        switch.setOnCheckedChangeListener { buttonView, checked ->
            if (!buttonView.isPressed) {
                return@setOnCheckedChangeListener
            }
            if (switch.isEnabled) {
                // Offline taps are undone at once and a toast is shown, with no event logged.
                if (!NetworkUtils.isNetworkAvailable()) {
                    switch.isChecked = !checked
                    MuxToast.show(
                        buttonView.context,
                        buttonView.context.getString(R.string.igx_network_error),
                    )
                    return@setOnCheckedChangeListener
                }
                onButtonClickEvent("accept_chats") {
                    put(
                        "result",
                        if (checked) "ON" else "OFF"
                    )
                }
                // The switch stays disabled until changeAssignStatus calls back, which blocks
                // overlapping requests. A failed result flips the switch back and shows the error.
                switch.isEnabled = false
                val valueStatus = if (checked) AgentStatus.ONLINE else AgentStatus.ON_BREAK
                viewModel.changeAssignStatus(valueStatus) {
                    switch.isEnabled = true
                    if (!it.isSuccess) {
                        switch.isChecked = !checked
                        this@ConversationListToolbarAssem.showErrorToast(it)
                    }
                }
            }
        }
        // If the assem is no longer resumed, the inflated view and its listener are discarded and
        // no sheet is created.
        if (lifecycle.currentState != Lifecycle.State.RESUMED) {
            return
        }
        switch.isChecked = status == AgentStatus.ONLINE
        // This pushes the status that matches the switch's current position. The callback only
        // re-enables the switch; a failure neither reverts it nor shows a toast.
        if (assignAuto) {
            val valueStatus = if (!switch.isChecked) AgentStatus.ON_BREAK else AgentStatus.ONLINE
            switch.isEnabled = false
            viewModel.changeAssignStatus(valueStatus) {
                switch.isEnabled = true
            }
        }

        // The dismiss listener clears the field, so the next avatar or title tap can open a new
        // sheet. The nav bar's close icon dismisses it with state loss allowed.
        this@ConversationListToolbarAssem.sheet = MuxSheet.Builder()
            .setContentView(view)
            .setCancelable(true)
            .setWindowPaddingBottom(0)
            .setNavActions(actions)
            .setOnDismissListener { di ->
                this@ConversationListToolbarAssem.sheet = null
            }
            .build()
        val supportFragmentManager = activity.supportFragmentManager
        sheet?.show(supportFragmentManager, "AssignStateDialog")
    }

    /**
     * Falls back to common_error when errorReason is empty. The toast uses the context from
     * IAppContextProvider instead of this assem's context.
     */
    private fun showErrorToast(it: ActionResult) {
        val errorMessage = it.errorReason.ifEmpty {
            context.getString(R.string.common_error)
        }
        MuxToast.show(
            ServiceRegistry.get(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).getContext(),
            errorMessage
        )
    }

}
