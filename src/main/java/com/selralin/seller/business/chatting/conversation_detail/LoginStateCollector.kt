/*
 * Reacts to each login-state value. Until the IM is logged in, it asks for auth info to be
 * refreshed. Once logged in, it makes sure a UI conversation exists, loading it if needed, fills
 * in the buyer's user info, reports focus and then runs the callback. If the conversation still
 * can't be found, it logs, sends a not-found event and may show an expired toast instead of
 * running the callback.
 */
package com.selralin.seller.business.chatting.conversation_detail

import analytics.events.EventBuilder
import app.compat.CompatHelper
import app.registry.ServiceRegistry
import app.res.StringResources
import app.toast.MuxToast
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import kotlinx.coroutines.flow.FlowCollector
import pigeon.service.PigeonInfoService as IPigeonInfoService

internal class LoginStateCollector(
    private val model: ConversationDetailViewModel,
    private val needExpiredToast: Boolean,
    private val function: () -> Unit
) : FlowCollector<Boolean?> {

    override suspend fun emit(value: Boolean?) {
        // False and null both count as logged out, so this emission ends here and a later one is
        // awaited.
        if (value != true) {
            CompatHelper.logPlain(ConversationDetailViewModel.TAG, "init message list waiting IM login")
            ConversationDetailViewModel.getLoginStateApiFor(model).refreshPigeonAuthInfo()
            return
        }
        // A conversation that is already present skips preparation and events and runs the
        // callback directly.
        if (ConversationDetailViewModel.getConversationApi(model).getUiConversation() != null) {
            function()
            return
        }
        val api = ConversationDetailViewModel.getConversationApi(model)
        api.prepareConversation()
        // The conversation is read again after prepareConversation. Null here means loading
        // failed, and the callback is not called on this path.
        if (ConversationDetailViewModel.getConversationApi(model).getUiConversation() == null) {
            CompatHelper.logError(ConversationDetailViewModel.TAG, "get conversation info null from fetchConversation")
            EventBuilder("rd_im_conversation_not_found")
                .param("conversationId", model.getEnterParams().conversationId)
                .send()
            if (needExpiredToast) {
                MuxToast.showApp(
                    ServiceRegistry.first(
                        IAppContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                    ).getContext().getString(StringResources.conversationExpired)
                )
            }
        } else {
            EventBuilder("rd_im_conversation_push")
                .param("conversationId", model.getEnterParams().conversationId)
                .param("source", "current")
                .send()
            // User info already set is kept. Otherwise it is looked up in the shared map by the
            // conversation's pigeonUid, and a missing map leaves it null.
            if (model.getUserInfoFlow().value == null) {
                val userInfoMapFlow = ServiceRegistry.first(
                    IPigeonInfoService::class.java,
                    "com/selralin/seller/business/pigeon/service/IPigeonInfoService"
                ).userInfoMapFlow
                model.getUserInfoFlow().value = userInfoMapFlow.value?.get(model.getUiConversation()?.pigeonUid ?: "")
            }
            model.getBuyerNickname()
            ConversationDetailViewModel.reportFocusSessionFor(model)
            function()
        }
    }
}
