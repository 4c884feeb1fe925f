/*
 * Drives the loading and retry overlay over the message list from two activity-scoped view models.
 * Page status changes from the conversation view model are turned into MessageListStateViewModel
 * calls. That view model's loadingStatus then makes the overlay show loading, show the retry state
 * with a background, or hide. Two error reasons finish the host activity instead. A third
 * subscription watches page status together with list loading status, and reports the first
 * settled load result to analytics once for each assem instance.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem

import android.graphics.Color
import android.view.View
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.extensions.findActivity as getHostActivity
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView
import com.bytedance.tts.pigeon.paas.detail_page.component.api.PigeonMessageListComponentApi
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import app.compat.CompatHelper
import im.message.LoadState
import loading.LoadingStatus as MessageListStatus
import analytics.events.findPageNodeFromAssem
import analytics.events.onShowEvent
import pigeon.state.PigeonStatus
import res.ColorRes
import app.res.ResourceIds
import stateview.bindRetry
import tracking.TrackUtils
import analytics.events.toInt

/**
 * Shared key, so the show event and the load-duration event carry the same success flag.
 */
private const val LOAD_STATUS = "load_status"

class MessageListStateAssem : UIContentAssem() {

    /**
     * Assigned in onContainerViewReady, and lateinit means any use before that throws.
     */
    private lateinit var messageListState: MuxStateView

    /**
     * Activity scope means other assems in the same activity see the same instance.
     */
    private val conversationDetailViewModel: ConversationDetailViewModel by assemViewModel(scope = VMScope.Activity)
    private val messageListStateViewModel: MessageListStateViewModel by assemViewModel(scope = VMScope.Activity)
    /**
     * Set after the first reported result, so reportLoadStatus sends its events only once.
     */
    private var loadStarted = false

    override fun onContainerViewReady(view: View) {
        messageListState = view.requireViewById<MuxStateView>(ResourceIds.messageListState)

        this.selectSubscribe(
            messageListStateViewModel,
            MessageListState::loadingStatus
        ) { listState ->
            onListStateChanged(this, listState)
        }

        this.selectSubscribe(
            conversationDetailViewModel,
            ConversationDetailState::pageStatus
        ) { pageStatus ->
            onPageStatusChanged(this, pageStatus)
        }

        // Listens to both properties as a pair, so a report can fire when either one changes.
        this.selectSubscribe(
            conversationDetailViewModel,
            ConversationDetailState::pageStatus,
            ConversationDetailState::listLoadingStatus
        ) { pageStatus, listState ->
            onListLoadingStatusChanged(this, pageStatus, listState)
        }
    }

    private fun onListStateChanged(uiAssem: UIContentAssem, state: MessageListStatus) {
        CompatHelper.logPlain(TAG, "onViewCreated() called with: status = $state")
        when (state) {
            // Loading with no background, used when the page status is Closed.
            MessageListStatus.START_WITHOUT_BG -> messageListState.run {
                background = null
                showLoading()
            }
            MessageListStatus.START_WITH_BG -> messageListState.run {
                // Uses the theme state color, or white when the assem has no context.
                val bgColor =
                    uiAssem.context?.let {
                        MuxResourceUtils.getColor(
                            it,
                            ColorRes.stateBackground
                        )
                    }
                        ?: Color.WHITE
                setBackgroundColor(bgColor)
                // The retry action hides the overlay first, then asks the conversation to reload.
                bindRetry { onRefreshClicked(this) }
            }
            MessageListStatus.STOP -> messageListState.run {
                hide()
            }
        }
    }

    /**
     * Stopping before retrying clears the retry overlay at once; the pageStatus that the retry
     * produces then decides the next overlay state.
     */
    private fun onRefreshClicked(view: View) {
        messageListStateViewModel.stop()
        conversationDetailViewModel.retryConversation()
    }

    private fun onPageStatusChanged(uiAssem: UIContentAssem, pageStatus: PigeonStatus) {
        when (pageStatus) {
            PigeonStatus.Idle -> {
                messageListStateViewModel.stop()
            }
            is PigeonStatus.Handoff -> {
                messageListStateViewModel.stop()
            }
            is PigeonStatus.Error -> {
                // These two errors are not retried: the activity is finished, and the return skips
                // showing the retry overlay.
                if (pageStatus.errorReason == PigeonMessageListComponentApi.MessageListError.IllegalStatus ||
                    pageStatus.errorReason == PigeonMessageListComponentApi.MessageListError.ConversationNotFound) {
                    getHostActivity()?.finish()
                    return
                }
                // Any other error reason shows the retry overlay with a background.
                messageListStateViewModel.startWithBackground()
            }
            PigeonStatus.Closed -> {
                messageListStateViewModel.startWithoutBackground()
            }
        }
    }

    private fun onListLoadingStatusChanged(
        uiAssem: UIContentAssem,
        pageStatus: PigeonStatus,
        listLoadingStatus: LoadState
    ) {
        // Only settled results are reported; for example, Idle with LOADING reports nothing, while
        // Idle with LOAD_FAILED reports failure.
        if (pageStatus == PigeonStatus.Closed ||
            listLoadingStatus == LoadState.LOADING
        ) return
        // Any state other than LOAD_FAILED counts as success.
        val success = listLoadingStatus != LoadState.LOAD_FAILED
        reportLoadStatus(success)
    }

    // Reports the first load result of the page only once
    private fun reportLoadStatus(loadStatus: Boolean) {
        if (!loadStarted) {
            findPageNodeFromAssem(this)?.let {
                onShowEvent(it, "page") {
                    put(LOAD_STATUS, loadStatus.toInt())
                }
            }

            selectState(conversationDetailViewModel) {
                findPageNodeFromAssem(this)?.let { node ->
                    TrackUtils.sendEventFromNode(node, "rd_page_load_duration") {
                        // Elapsed milliseconds since viewStartTime; for example, a start of 1000
                        // and a current time of 3500 gives 2500.
                        put("duration", (System.currentTimeMillis() - conversationDetailViewModel.viewStartTime.toLong()))
                        put(LOAD_STATUS, loadStatus.toInt())
                    }
                }
            }
        }

        // Set even when no page node was found, so a missing node still uses up the single report.
        loadStarted = true
    }


    companion object {
        private const val TAG = "MessageListStateAssem"
    }
}
