/*
 * Reacts to login state emissions by waiting for IM login, then making sure the view model has a
 * UI conversation before calling onReady. When the conversation cannot be prepared, it logs a
 * warning, sends a not-found event and may show an expired toast, and onReady is not called. When
 * the conversation exists after preparation, it sends a push event, fills in missing user info,
 * refreshes the conversation and notifies the companion's onConversationPushed.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2

import com.LogProxy
import com.ss.android.agilelogger.ALog
import pigeon.service.PigeonInfoService as IPigeonInfoService
import com.bytedance.i18n.magellan.business.chatting.impl.R
import analytics.events.EventBuilder
import com.bytedance.i18n.magellan.infra.log.LongLogSplitter
import app.state4.UiStateStore as IIMAuthService
import com.bytedance.i18n.magellan.mux_business.toast.ToastUtils
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.registry.ServiceRegistry as ServiceLocator
import kotlinx.coroutines.flow.FlowCollector

class LoginStateCollector(
    private val viewModel: ConversationDetailViewModelV2,
    private val needExpiredToast: Boolean,
    private val onReady: () -> Unit,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // A false emission only waits for login and then returns without calling onReady, so
        // progress depends on a later true emission from the same flow.
        if (!value) {
            LogProxy.log(ConversationDetailViewModelV2.tag(), "init message list waiting IM login")
            ServiceLocator.get(
                IIMAuthService::class.java,
                "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService"
            ).awaitLogin(true)
            return
        }

        // A conversation that is already present skips preparation and tracking events and goes
        // straight to onReady.
        if (viewModel.conversationApi.uiConversation != null) {
            onReady()
            return
        }

        // Tries to fill uiConversation, which is checked again right after to choose between the
        // failure path and the success path.
        viewModel.conversationApi.prepareConversation()

        if (viewModel.conversationApi.uiConversation == null) {
            warnLog(
                ConversationDetailViewModelV2.tag(),
                "get conversation info null from fetchConversation",
            )
            EventBuilder("rd_im_conversation_not_found")
                .param("conversationId", viewModel.conversationInfo().conversationId).send()

            // In this failure path onReady is never called, whether or not the toast is shown.
            if (needExpiredToast) {
                val appContext = ServiceLocator.get(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).getContext()
                ToastUtils.show(
                    appContext.getString(R.string.chat_conversation_expired_toast)
                )
            }
        } else {
            EventBuilder("rd_im_conversation_push")
                .param("conversationId", viewModel.conversationInfo().conversationId)
                .param("source", "current").send()

            // User info is filled only when the view model has none yet. It is taken from the info
            // service's current map, keyed by the selected conversation's id.
            if (viewModel.userInfoState().value == null) {
                val userInfo = ServiceLocator.get(
                    IPigeonInfoService::class.java,
                    "com/selralin/seller/business/pigeon/service/IPigeonInfoService"
                ).userInfoFlow().value
                viewModel.userInfoState().value =
                    userInfo[viewModel.selectedConversation()?.conversationId ?: ""]
            }

            // The order is refresh, then the pushed notification, then onReady, so the
            // conversation is refreshed before the ready callback runs.
            viewModel.refreshConversation()
            ConversationDetailViewModelV2.onConversationPushed(viewModel)
            onReady()
        }
    }

    companion object {
        // Splits messages longer than 4096 characters into separate log entries when the app context allows it.
        @JvmStatic
        fun warnLog(tag: String, message: String?): Int {
            // A null message writes nothing.
            if (message != null) {
                // Splitting happens only in debug mode. A 5000-character debug message goes
                // through LongLogSplitter, and each fragment is wrapped in head and tail markers
                // carrying the full message's hash so the pieces can be matched. A 4096-character
                // message, or any message outside debug mode, is written as one entry.
                if (message.length > 4096 && ServiceLocator.get(
                        IAppContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                    ).isDebugMode()
                ) {
                    for (fragment in LongLogSplitter.split(message)) {
                        ALog.w(
                            tag,
                            "===long log fragment head(hash:" + message.hashCode() + ")===" + fragment +
                                "===long log fragment tail==="
                        )
                    }
                } else {
                    ALog.w(tag, message)
                }
            }
            // The return value is 0 in every case, so callers learn nothing from it.
            return 0
        }
    }
}
