package com.selralin.seller.business.chatting.assign

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.chat.setting.AssignUtils
import im.cs.assign.AssignState as AssignOperatorState
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.applyMargins
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationTransferFragmentBinding
import im.message.Result as RespWrapper
import com.alvabex.lib.track.TrackParams
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.chatting.assign.cell.AssignOperatorCell
import app.ui.staff.StaffAssignItem
import app.ui.staff.StaffAssignState as TransferStatus
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import res.DrawableResources
import app.res.StringResources
import pageevent.PopBackEvent
import im.cs.data.AssignCustomerServiceInfo
import app.albedor.PageTrackable
import kotlin.math.roundToInt
import analytics.events.TrackUtils
import transferhint.TransferHintView as EmptyStateView
import seller.seller_conversation.UnassignedConversationInfo
import app.activity.ActivityTracker
import app.viewproxy.ProxyRenderState
import app.toast.MuxToast
import viewbinding.ext.fragmentInflateBinding

/**
 * Fragment listing the operators a conversation can be transferred to; it renders state pushed by
 * AssignOperatorViewModel through the two subscriptions set up in onViewCreated, and supplies page
 * tracking data through PageTrackable.
 */
public class AssignOperatorFragment : AbsAssemFragment(), PageTrackable {

    /**
     * Argument keys the caller puts in the fragment's arguments bundle; unassignDataKey is
     * required because onViewCreated force-unwraps it, while layerIdKey is only read when a
     * transfer reaches the Assigning status.
     */
    public companion object Keys {
        public val unassignDataKey: String = "unassign_data"
        public val layerIdKey: String = "layer_id"
    }

    val binding: ChatConversationTransferFragmentBinding by fragmentInflateBinding(
        ChatConversationTransferFragmentBinding::inflate)
    private val viewModel: AssignOperatorViewModel by assemViewModel()
    /**
     * Guards reportPageView so the page-show event fires once per fragment instance, even when
     * operators load again after a retry.
     */
    private var pageReported: Boolean = false
    /**
     * Footer kept so the state helpers can toggle it: visible only while a non-empty operator list
     * is shown, gone in the empty and error states.
     */
    private var emptyView: View? = null

    /**
     * Builds the footer and stores it in emptyView through also; with no context it returns null,
     * emptyView stays null and every later visibility change on it does nothing.
     */
    private fun createEmptyView(): View? = context?.let { ctx ->
        EmptyStateView(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // 12dp converted with the system display metrics and rounded, e.g. 36px at density
            // 3.0, then used as the top and bottom margin.
            val padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics
            ).roundToInt()
            applyMargins(0, padding, 0, padding)
            // Hidden until the first non-empty operator list arrives.
            visibility = View.GONE
        }
    }?.also { emptyView = it }

    /**
     * Also sent as the page_name tracking value in fillTrackParams.
     */
    override fun getPopupId(): String = "chat_transfer_page"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading is shown first so the screen has content until the first operatorsResp reaches
        // the subscription below.
        binding.stateView.showLoading()
        // Throws if the caller did not pass an UnassignedConversationInfo under unassignDataKey.
        val params = arguments?.getParcelable<UnassignedConversationInfo>(unassignDataKey)!!
        val conversationId = params.conversationShortId
        // Hands the view model the short id and the full info; the two subscriptions below then
        // render whatever state it produces.
        viewModel.initConversation(conversationId, params)

        binding._navBarView.setNavActions(
            MuxNavBar.NavActions()
                .addStartActions(
                    ActionBuilder()
                        .setIconRes(DrawableResources.icBack)
                        .setEnabled(true)
                        .setOnClickListener { popBackStack() }
                )
                .withCenter(
                    ListItemBuilder()
                        .withTitle(
                            resources.getString(
                                StringResources.transferTitle
                            )
                        )
                )
        )
        // Registers the cell type used for the StaffAssignItem rows that handleOperatorsState sets
        // on the list.
        binding.list.registerCell(AssignOperatorCell::class.java)
        binding.list.addFooter(createEmptyView())

        // Each subscription passes its ProxyRenderState receiver as the state argument; neither
        // handler reads that argument.
        viewModel.selectSubscribe(AssignOperatorState::operatorsResp) { resp ->
            handleOperatorsState(this, resp)
        }
        // params captured here is what the conflict dialog receives when the status becomes
        // Assigning.
        viewModel.selectSubscribe(AssignOperatorState::transferStatus) { status ->
            handleTransferStatus(params, this, status)
        }
    }

    /**
     * status is "available" or "not_available" only after a successful load; while loading or
     * after a failure it is empty.
     */
    override fun fillTrackParams(trackParams: TrackParams) {
        super.fillTrackParams(trackParams)
        val resp = viewModel.currentState.operatorsResp
        val status = if (resp is RespWrapper.Success) {
            if (resp.data.isEmpty()) "not_available" else "available"
        } else {
            ""
        }
        trackParams.put("conversation_id", viewModel.convId)
        trackParams.put("status", status)
        trackParams.put("page_name", getPopupId())
    }

    /**
     * Successful but empty result: the state view shows the empty icon and message, and the footer
     * is hidden so it does not show beneath them.
     */
    private fun showEmptyState() {
        binding.stateView.showDefaultState()
        binding.stateView.setStateIcon(DrawableResources.icEmpty)
        binding.stateView.setStateContent(context?.getString(StringResources.noAvailableOperator) ?: "")
        emptyView?.visibility = View.GONE
    }

    /**
     * The retry button puts the screen back into loading and refetches; the new result comes back
     * through the operatorsResp subscription.
     */
    private fun showErrorState(reason: String) {
        binding.stateView.showDefaultState()
        binding.stateView.setStateIcon(DrawableResources.icError)
        binding.stateView.setStateContent(reason)
        binding.stateView.setStateButton(
            getString(StringResources.retry), 0)
        binding.stateView.setOnButtonClickListener { onRetryClicked(it) }
        emptyView?.visibility = View.GONE
    }

    private fun onRetryClicked(view: View) {
        binding.stateView.showLoading()
        viewModel.fetchAvailableOperators()
    }

    /**
     * Called only on a successful response, so a failed load reports no page show until a retry
     * succeeds.
     */
    private fun reportPageView() {
        if (!pageReported) TrackUtils.trackPageShow(this, "page")
        pageReported = true
    }

    /**
     * Pops the hosting activity's fragment manager, not a child fragment manager.
     */
    private fun popBackStack() {
        activity?.supportFragmentManager?.popBackStack()
    }

    private fun handleOperatorsState(state: ProxyRenderState, resp: RespWrapper<List<AssignCustomerServiceInfo>>?) {
        // A null response leaves the loading state on screen.
        resp ?: return
        when (resp) {
            is RespWrapper.Success -> {
                reportPageView()
                if (resp.data.isEmpty()) {
                    showEmptyState()
                } else {
                    binding.stateView.showContent()

                    // Convert AssignCustomerServiceInfo to StaffAssignItem
                    val staffAssignItems = resp.data.map { info ->
                        StaffAssignItem(info)
                    }

                    // After the rows are set, the footer is made visible below them.
                    binding.list.state.setItems(staffAssignItems)
                    emptyView?.visibility = View.VISIBLE
                }
            }
            is RespWrapper.Failure -> {
                // Falls back to the generic load-failed text when the failure carries an empty
                // reason.
                if (resp.reason.isEmpty()) {
                    showErrorState(getString(StringResources.loadFailed))
                } else {
                    showErrorState(resp.reason)
                }
            }
        }
    }

    private fun handleTransferStatus(
        params: UnassignedConversationInfo,
        state: ProxyRenderState,
        transferStatus: TransferStatus,
    ) {
        when (transferStatus) {
            // On success: toast, post PopBackEvent on the application-scoped event bus, then pop
            // the back stack of whichever activity ActivityTracker reports as current, which need
            // not be this fragment's host.
            TransferStatus.Succeeded -> {
                MuxToast.showRes(context, StringResources.transferSucceeded)
                ApplicationScopeViewModelProvider.instance.getViewModel(EventBusCore::class.java)
                    .post(
                        PopBackEvent::class.java.name,
                        PopBackEvent,
                        0
                    )
                (ActivityTracker.currentActivity() as? FragmentActivity)?.supportFragmentManager?.popBackStack()
            }
            is TransferStatus.Assigning -> {
                // Drops any loading overlay before the conflict dialog; if no layer id was passed,
                // no dialog is shown and the screen stays as it is.
                binding.stateView.showContent()
                val layerId = arguments?.getString(layerIdKey) ?: return
                AssignUtils.showConflictDialog(layerId, params, this, object : AssignUtils.AssignCallback {
                    override fun onFailed() {}
                    // Only a false result closes the page, the same way as success does; a true
                    // result and onFailed leave the page open.
                    override fun onResult(isSuccess: Boolean) {
                        if (!isSuccess) {
                            ApplicationScopeViewModelProvider.instance.getViewModel(EventBusCore::class.java)
                                .post(
                                    PopBackEvent::class.java.name,
                                    PopBackEvent,
                                    0
                                )
                            (ActivityTracker.currentActivity() as? FragmentActivity)?.supportFragmentManager?.popBackStack()
                        }
                    }
                })
            }
            is TransferStatus.Failed -> {
                // The list stays on screen after a failed transfer so the user can choose another
                // operator.
                binding.stateView.showContent()
                MuxToast.showRes(context, StringResources.transferFailed)
            }
            TransferStatus.Cancelled -> {
                // Cancelled returns to loading; this handler never leaves that state, so a later
                // status or operator response has to replace it.
                binding.stateView.showLoading()
            }
            // Idle changes nothing on screen.
            TransferStatus.Idle -> {

            }
        }
    }
}
