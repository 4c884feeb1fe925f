/*
 * Shows the operators that the current conversation can be transferred to and reacts to the
 * outcome of the transfer. In onViewCreated the conversation id is read from the activity-scoped
 * detail view model and passed to the fragment-scoped TransferOperatorViewModel, which loads the
 * operators. Two slices of TransferState are then observed. operatorsResp switches between the
 * list, the empty state and the error state. transferStatus drives the feedback while an operator
 * is being assigned. The keyboard view model belongs to the activity, so the changes made to it
 * after a successful transfer outlive this page.
 */
package com.selralin.seller.business.chatting.conversation_detail.transfer

import app.activity.ActivityTracker
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.viewModel.AssemVMHelper
import viewbinding.ext.fragmentInflateBinding
import res.DrawableResources
import app.res.StringResources
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.tools.applyPaddingRtl
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationTransferFragmentBinding
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardViewModel
import com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox.InputBoxState
import com.selralin.seller.business.chatting.conversation_detail.transfer.cell.TransferOperatorCell
import com.bytedance.assem.arch.viewModel.assemViewModel
import app.albedor.PageTrackable
import kotlin.math.roundToInt
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import im.message.Result as RespWrapper
import app.toast.MuxToast
import analytics.events.TrackUtils
import transferhint.TransferHintView
import app.ui.staff.StaffAssignItem
import app.ui.staff.StaffAssignState as TransferStatus
import im.transfer.TransferState
import com.bytedance.assem.arch.viewModel.VMScope

/**
 * 用于选择转接客服的页面
 */
class TransferOperatorFragment: AbsAssemFragment(), PageTrackable {

    /**
     * Inflated lazily through the delegate; onCreateView returns its root, so every call after the
     * first gets the same view tree.
     */
    val binding: ChatConversationTransferFragmentBinding by fragmentInflateBinding(ChatConversationTransferFragmentBinding::inflate)

    /**
     * Set by createHintView so that the list results can show or hide the header; stays null if no
     * context was available when the header was built.
     */
    private var transferHintView: View? = null

    // 按 scope 创建 ViewModel 的 lazy，不支持的 scope 直接抛异常
    private val viewModel: TransferOperatorViewModel by assemViewModel(scope = VMScope.Fragment)

    /**
     * Activity scope lets this page update the input box of the chat screen that sits beneath it.
     */
    private val keyboardViewModel: ChatKeyboardViewModel by assemViewModel(scope = VMScope.Activity)

    /**
     * Activity-scoped source of the open conversation; it is read only once, when the view is
     * created.
     */
    private val detailViewModel: ConversationDetailViewModel by assemViewModel(scope = VMScope.Activity)

    /**
     * Makes the page-show event fire at most once per fragment instance, even when a retry loads
     * the list again.
     */
    private var hasReportedPage = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 重置 MuxStateView 状态
        binding.stateView.reset()
        // When there is no conversation, the id becomes an empty string and the fetch still
        // starts.
        val convId = detailViewModel.getUiConversation()?.conversationId.orEmpty()
        viewModel.setConvIdAndFetch(convId)
        with(binding._navBarView){
            setNavActions(
                MuxNavBar.NavActions().addStartActions(ActionBuilder()
                    .setIconRes(DrawableResources.ic_nav_back)
                    .setEnabled(true)
                    .setOnClickListener { navigateBack() }
                ).withCenter(ListItemBuilder().withTitle(this@TransferOperatorFragment.getResources().getString(
                    StringResources.transfer_conversation_page_title)
                ))
            )
        }
        binding.list.registerCell(TransferOperatorCell::class.java) // 注册 cell
        // The header is added before any items arrive; it starts hidden, so the list first shows
        // no hint.
        binding.list.addHeaderView(createHintView()) // 添加顶部 hint

        // 监听 operator list 请求结果
        viewModel.selectSubscribe(TransferState::operatorsResp){ result ->
            when (result) {
                // Null means no response has arrived yet, so the state view keeps the reset it got
                // above.
                null -> Unit

                is RespWrapper.Success -> {
                    // Page view is reported on any successful load, whether the list is empty or
                    // not, but never on failure.
                    reportPageView()
                    // An empty success is shown as the empty state, which has no retry button,
                    // rather than as an error.
                    if(result.data.isEmpty()) {
                        showEmptyState()
                    } else {
                        binding.stateView.hide() // 成功，展示列表
                        // Each operator is wrapped in a StaffAssignItem, which the registered
                        // TransferOperatorCell renders.
                        binding.list.state.setItems(result.data.map {
                            StaffAssignItem(it)
                        })
                        transferHintView?.visibility = View.VISIBLE
                    }
                }

                is RespWrapper.Failure -> {
                    // A failure with an empty reason falls back to the localized default message;
                    // otherwise the reason text is shown as returned.
                    if(result.reason.isEmpty()){
                        showErrorState(getString(StringResources.transfer_operator_load_failed)) // 请求失败，展示默认错误提示
                    } else {
                        showErrorState(result.reason) // 请求失败，展示接口返回的错误信息
                    }
                }
            }
        }

        // 监听 assign 请求结果
        viewModel.selectSubscribe(TransferState::transferStatus){ status ->
            when (status) {
                TransferStatus.Idle -> {
                }
                is TransferStatus.Assigning ->{
                    binding.stateView.hide()
                }
                // Cancelling resets the state view, which was hidden while the assignment was
                // running.
                TransferStatus.Cancelled -> {
                    binding.stateView.reset()
                }
                TransferStatus.Succeeded -> {
                    MuxToast.showRes(getContext(), StringResources.transfer_success_toast)
                    // After success, the shared input box gets an error state carrying this text
                    // and the target panel is set to null, before the page is popped.
                    keyboardViewModel.updateInputBoxState(InputBoxState.ErrorState("Transfer session succeeded"))
                    keyboardViewModel.updateTargetPanel(null)
                    // Pops the back stack of whatever activity is on top, unlike navigateBack,
                    // which uses this fragment's own activity.
                    val mActivity = ActivityTracker.getTopActivity()
                    if (mActivity is FragmentActivity) {
                        mActivity.supportFragmentManager?.popBackStack()
                    }
                }
                is TransferStatus.Failed -> {
                    binding.stateView.hide() // 操作失败，展示 toast
                    MuxToast.showRes(getContext(), StringResources.transfer_failed_toast)
                }
            }
        }
    }

    /**
     * Also sent as page_name in fillTrackParams.
     */
    override fun getPopupId() = "chat_transfer_page"

    /**
     * Does nothing when the fragment is detached, because activity is then null.
     */
    private fun navigateBack() {
        val mActivity = activity
        if (mActivity is FragmentActivity) {
            mActivity.supportFragmentManager?.popBackStack()
        }
    }

    /**
     * Returns null when there is no context; then no header exists and transferHintView stays
     * null.
     */
    private fun createHintView(): View? {
        return context?.let {
            TransferHintView(it).apply {
                setLayoutParams(
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                // Converts 12dp using the system display metrics; at density 2.0, for example,
                // this gives 24px of top and bottom padding.
                val padding = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12F, Resources.getSystem().displayMetrics
                ).roundToInt()
                applyPaddingRtl(0, padding, 0, padding)
                visibility = View.GONE
                transferHintView = this
            }
        }
    }

    /**
     * Hides the hint so the empty message stands alone.
     */
    private fun showEmptyState() {
        binding.stateView.showDefaultState()
        // 空态展示
        binding.stateView.setStateIcon(DrawableResources.ic_state_empty)
        binding.stateView.setStateContent(getContext()?.getString(StringResources.transfer_operator_empty).orEmpty())
        transferHintView?.visibility = View.GONE
    }

    private fun showErrorState(reason: String) {
        binding.stateView.showDefaultState()
        // 错误态展示
        binding.stateView.setStateIcon(DrawableResources.ic_state_error)
        binding.stateView.setStateContent(reason)
        binding.stateView.setStateButton(getString(StringResources.retry), 0)
        // Each error display sets this listener again, so retry keeps working across repeated
        // failures.
        binding.stateView.setOnButtonClickListener(this::onRetryClick)
        transferHintView?.visibility = View.GONE
    }

    private fun onRetryClick(v: View) {
        // The reset clears the error view before the fetch; the operatorsResp subscription redraws
        // the page once the new result arrives.
        binding.stateView.reset() // 重置状态
        viewModel.fetchAvailableOperators()
    }

    private fun reportPageView() {
        if (!hasReportedPage) {
            TrackUtils.trackPageShow(this, "page")
        }
        // The flag is set after every call, but only the first call sends the event.
        hasReportedPage = true
    }

    override fun fillTrackParams(params: TrackParams) {
        super.fillTrackParams(params)
        // Status is "available" for a non-empty success and "not_available" for an empty one;
        // while the list is loading or after a failure it is an empty string.
        val statusStr = when (val operatorListStatus = viewModel.currentState.operatorsResp) {
            is RespWrapper.Success -> if (operatorListStatus.data.isEmpty()) {
                StatusName.TRANSFER_OPERATOR_STATUS_UNAVAILABLE // operator not available
            } else {
                StatusName.TRANSFER_OPERATOR_STATUS_AVAILABLE
            }

            else -> ""
        }
        params.put(EventConstant.CONVERSATION_ID_KEY, viewModel.convId)
        params.put(StatusName.STATUS, statusStr)
        params.put(PopupConstant.PAGE_NAME_KEY, getPopupId())
    }

    /**
     * Values sent under the "status" key of the tracking params.
     */
    private object StatusName {
        const val TRANSFER_OPERATOR_STATUS_AVAILABLE = "available"
        const val TRANSFER_OPERATOR_STATUS_UNAVAILABLE = "not_available"
        const val STATUS = "status"
    }

    private object PopupConstant {
        const val PAGE_NAME_KEY = "page_name"
    }

    private object EventConstant {
        const val CONVERSATION_ID_KEY = "conversation_id"
    }

    companion object {
        private val KEY_UNASSIGN_DATA = "unassign_data"
        private val KEY_LAYER_ID = "layer_id"
    }
}
