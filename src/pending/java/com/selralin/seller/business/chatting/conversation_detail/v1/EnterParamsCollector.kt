/*
 * Reacts to a boolean login signal while a conversation detail screen opens. A false value logs,
 * asks the IM auth service to wait for login, and stops. A true value loads the conversation
 * through the repository when the view model has none, then either reports a not-found event (with
 * an optional toast) or a found event, seeds the user info, notifies the view model, and fetches
 * settings for robot-role accounts. After that branch, every true value initialises the message
 * list and loads messages. A companion helper writes warnings and splits long ones in debug
 * builds.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import com.LogHelper
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import analytics.events.EventBuilder
import app.state4.UiStateStore as IIMAuthService
import com.bytedance.i18n.magellan.infra.log.LogUtils
import com.bytedance.i18n.magellan.mux_business.toast.ToastUtils
import app.registry.ServiceRegistry as ServiceLocator
import com.ss.android.agilelogger.ALog
import com.selralin.seller.business.chatting.conversation_detail.model.ConversationDetailEnterParams
import pigeon.service.PigeonInfoService as IPigeonInfoService
import com.selralin.seller.business.pigeon.service.role.PigeonRole
import kotlinx.coroutines.flow.FlowCollector

class EnterParamsCollector(
    private val viewModel: ConversationDetailViewModel,
    private val enterParams: ConversationDetailEnterParams,
    private val showErrorToast: Boolean
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // A false value means the IM login is not ready yet; the collector only waits, and nothing
        // is loaded for this emission.
        if (!value) {
            LogHelper.log(ConversationDetailViewModel.TAG, "init message list waiting IM login")
            ServiceLocator.getService(IIMAuthService::class.java,
                "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService").waitLogin(true)
            return
        }
        // The conversation is fetched only when none is cached on the view model, so later true
        // emissions reuse it.
        if (viewModel.conversation == null) {
            viewModel.conversation = viewModel.conversationRepository.fetchConversation()
            if (viewModel.conversation == null) {
                logWarning(ConversationDetailViewModel.TAG, "get conversation info null from fetchConversation")
                EventBuilder("rd_im_conversation_not_found")
                    .put("conversationId", enterParams.conversationId).send()
                // The analytics event is always sent, but the toast is shown only when the
                // constructor flag asks for it.
                if (showErrorToast) {
                    ToastUtils.show(ServiceLocator.getService(IAppContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getContext()
                        .getString(R.string.chat_conversation_not_found))
                }
            } else {
                EventBuilder("rd_im_conversation_push")
                    .put("conversationId", enterParams.conversationId).put("source", "current").send()
                // Existing user info is kept as it is; otherwise it is seeded from the current
                // snapshot of the pigeon service's user map.
                if (viewModel.userInfoFlow.value == null) {
                    val userInfoMapFlow = ServiceLocator.getService(IPigeonInfoService::class.java,
                        "com/selralin/seller/business/pigeon/service/IPigeonInfoService").userInfoMapFlow
                    // A null user id becomes an empty-string key; when the map has no entry for
                    // the key, the flow value stays null.
                    viewModel.userInfoFlow.value = userInfoMapFlow.value[viewModel.conversation?.userId ?: ""]
                }
                viewModel.onConversationLoaded()
                // Settings are fetched, with argument 1, only when the account's roles include the
                // robot role and the conversation id is non-null and non-empty.
                if (ServiceLocator.getService(IPigeonInfoService::class.java,
                        "com/selralin/seller/business/pigeon/service/IPigeonInfoService").roles
                        .contains(PigeonRole.ROBOT.value)) {
                    val conversationId = viewModel.conversation?.conversationId
                    if (conversationId != null && conversationId.isNotEmpty()) {
                        viewModel.settingRepository.fetchSettings(conversationId, 1)
                    }
                }
            }
        }
        // This runs on every true emission, including when the conversation could not be found, so
        // messages are still loaded with a null conversation.
        viewModel.initMessageList()
        viewModel.conversationRepository.loadMessages()
    }

    companion object {
        // Long messages are split into fragments so the logger does not truncate them
        @JvmStatic
        fun logWarning(tag: String, message: String?): Int {
            // A null message is dropped without logging, and the function returns 0 in every case.
            if (message != null) {
                // Splitting happens only when the message is longer than 4096 characters and the
                // app context reports a debug build; otherwise the whole message goes out as one
                // warning. Each fragment is wrapped in head and tail markers that carry the full
                // message's hashCode, so all fragments of one message share the same hash.
                if (message.length > 4096 && ServiceLocator.getService(IAppContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").isDebug()) {
                    for (fragment in LogUtils.splitLongLog(message)) {
                        ALog.w(tag,
                            "===long log fragment head(hash:" + message.hashCode() + ")===" + fragment
                                + "===long log fragment tail===")
                    }
                } else {
                    ALog.w(tag, message)
                }
            }
            return 0
        }
    }
}
