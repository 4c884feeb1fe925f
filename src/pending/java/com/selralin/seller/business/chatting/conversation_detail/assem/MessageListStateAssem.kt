package com.selralin.seller.business.chatting.conversation_detail.assem

import android.graphics.Color
import android.view.View
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.assem.arch.extensions.findActivity as getHostActivity
import com.bytedance.assem.arch.core.UIAssem
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView
import com.bytedance.tts.pigeon.paas.detail_page.component.api.PigeonMessageListComponentApi
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import app.compat.CompatHelper
import events.sendEventFromNode
import im.message.LoadState
import com.bytedance.tts.pigeon.paas.detail_page.component.api.MessageListStatus
import pagetracking.getTrackingNode
import pigeon.state.PigeonStatus
import res.ColorRes
import app.res.ResourceIds
import stateview.PageTracker
import tracking.TrackUtils
import analytics.events.toInt

private const val LOAD_STATUS = "load_status"

class MessageListStateAssem : UIContentAssem() {

    private lateinit var messageListState: MuxStateView

    private val conversationDetailViewModel: ConversationDetailViewModel by assemViewModel()
    private val messageListStateViewModel: MessageListStateViewModel by assemViewModel()
    private var loadStarted = false

    override fun onContainerViewReady(view: View) {
        messageListState = view.findViewById(ResourceIds.messageListState)

        this.subscribe(
            messageListStateViewModel,
            MessageListState::loadingStatus
        ) { listState ->
            onListStateChanged(this, listState)
        }

        this.subscribe(
            conversationDetailViewModel,
            ConversationDetailState::pageStatus
        ) { pageStatus ->
            onPageStatusChanged(this, pageStatus)
        }

        this.subscribe(
            conversationDetailViewModel,
            ConversationDetailState::pageStatus,
            ConversationDetailState::listLoadingStatus
        ) { pageStatus, listState ->
            onListLoadingStatusChanged(this, pageStatus, listState)
        }
    }

    /**
     * Maps the list status onto the state view: start without background, start with a
     * retry-capable background, or stop.
     */
    private fun onListStateChanged(uiAssem: UIAssem, state: MessageListStatus) {
        CompatHelper.log(TAG, "onViewCreated() called with: status = $state")
        when (state) {
            MessageListStatus.START_WITHOUT_BG -> messageListState.run {
                background = null
                start()
            }
            MessageListStatus.START_WITH_BG -> messageListState.run {
                val bgColor =
                    uiAssem.context?.let {
                        MuxResourceUtils.getColor(
                            it,
                            ColorRes.stateBackground
                        )
                    }
                        ?: Color.WHITE
                setBackgroundColor(bgColor)
                PageTracker.showRetry(this) { view -> onRefreshClicked(view) }
            }
            MessageListStatus.STOP -> messageListState.run {
                stop()
            }
        }
    }

    /**
     * Stops the state view before retrying so the retry overlay is cleared while the conversation
     * reloads.
     */
    private fun onRefreshClicked(view: View) {
        messageListStateViewModel.stop()
        conversationDetailViewModel.retryConversation()
    }

    private fun onPageStatusChanged(uiAssem: UIAssem, pageStatus: PigeonStatus) {
        when (pageStatus) {
            PigeonStatus.Idle -> {
                messageListStateViewModel.stop()
            }
            is PigeonStatus.Handoff -> {
                messageListStateViewModel.stop()
            }
            is PigeonStatus.Error -> {
                // These two errors close the host activity instead of showing a retry state;
                // returning skips startWithBackground.
                if (pageStatus.errorReason == PigeonMessageListComponentApi.MessageListError.IllegalStatus ||
                    pageStatus.errorReason == PigeonMessageListComponentApi.MessageListError.ConversationNotFound) {
                    getHostActivity()?.finish()
                    return
                }
                messageListStateViewModel.startWithBackground()
            }
            PigeonStatus.Closed -> {
                messageListStateViewModel.startWithoutBackground()
            }
        }
    }

    private fun onListLoadingStatusChanged(
        uiAssem: UIAssem,
        pageStatus: PigeonStatus,
        listLoadingStatus: LoadState
    ) {
        // Skips closed pages and in-progress loads, so only a finished load result (success or
        // failure) is reported.
        if (pageStatus == PigeonStatus.Closed ||
            listLoadingStatus == LoadState.LOADING
        ) return
        // Any state other than LOAD_FAILED counts as success.
        val success = listLoadingStatus != LoadState.LOAD_FAILED
        reportLoadStatus(success)
    }

    // Reports the first load result of the page only once
    private fun reportLoadStatus(loadStatus: Boolean) {
        // loadStarted is set after the first call whatever happens inside, so later load results
        // are never reported again.
        if (!loadStarted) {
            getTrackingNode()?.let {
                TrackUtils.onShowEvent(it, "page") {
                    put(LOAD_STATUS, loadStatus.toInt())
                }
            }

            withState(conversationDetailViewModel) {
                getTrackingNode()?.sendEventFromNode("rd_page_load_duration") {
                    // Duration is measured from the view model's viewStartTime to now, in
                    // milliseconds.
                    put("duration", (System.currentTimeMillis() - conversationDetailViewModel.viewStartTime.toLong()))
                    put(LOAD_STATUS, loadStatus.toInt())
                }
            }
        }

        loadStarted = true
    }


    companion object {
        private const val TAG = "MessageListStateAssem"
    }
}
