/*
 * Carries out a conversation detail page's account and conversation actions: blocking or
 * unblocking a buyer, closing, deleting, reopening, marking as needing no response, and saving a
 * draft. Every network action goes through PigeonRepo and treats response code 0 as success; any
 * other code, or a null response, becomes a failure carrying the server message. Closing and
 * marking as no-response change local state only after the server accepts. They then remove the
 * conversation from the local IM client and drop its stored metadata. Reopening works only for
 * history entries and returns the new conversation's short id.
 */
package com.selralin.seller.business.chatting.pigeon.detail.component.impl

import app.state4.UiStateStore
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.protocol.IConversationDetailContainer
import com.selralin.seller.business.chatting.conversation_detail.model.ConversationDetailEnterParams
import com.selralin.seller.business.chatting.pigeon.detail.component.api.ConversationOperateComponentApi
import app.compat.CompatHelper
import pigeon.switchflow.PigeonHolder
import app.registry.ServiceRegistry
import chat.core.DraftStore
import pigeon.net.PigeonRepo
import im.message.ActionResult
import im.message.Result
import spark.pigeon.PigeonRuntime
import pigeon.service.ConversationMetaService

@ComponentApi(ConversationOperateComponentApi::class)
class ConversationOperateComponent(
    gecPigeon: GECPigeon,
    container: IConversationDetailContainer
) : SellerConversationDetailComponent(gecPigeon, container), ConversationOperateComponentApi {

    /**
     * Created on first use for the container's conversation id. Only saveDraft reads it, so the
     * manager is not built until a draft is saved.
     */
    private val conversationManager: DraftStore by lazy {
        PigeonRuntime.gecPigeon.createConversationManager(container.conversationId)
    }

    override suspend fun blockUser(buyerId: String, reasonKey: String): ActionResult {
        val data = PigeonRepo.blockUser(buyerId, reasonKey)
        // A null response makes this comparison false, so it yields a failure with an empty
        // message and a null code.
        return if (data?.code == 0) {
            ActionResult.success()
        } else {
            ActionResult.failure(data?.message.orEmpty(), data?.code)
        }
    }

    override suspend fun closeConversation(): ActionResult {
        // A missing response fails here, before any local deletion.
        val data = PigeonRepo.closeConversation(container.conversationId) ?: return ActionResult.failure()

        return if (data.code == 0) {
            // Local deletion runs only after the server returns code 0. On any other code the
            // conversation stays in the local list.
            deleteConversation()
            ActionResult.success()
        } else {
            ActionResult.failure(data.message.orEmpty())
        }
    }

    override suspend fun deleteConversation() {
        // Drop the conversation locally, then remove its stored star metadata
        PigeonHolder.pigeonIMClient.getComponents().conversationService
            .deleteConversation(container.conversationId, true, false, null)
        // Metadata is removed with the same conversation id used for the deletion above.
        ServiceRegistry.first(
            ConversationMetaService::class.java,
            "com/selralin/seller/business/pigeon/service/IConversationStarService"
        ).removeMeta(container.conversationId)
    }

    override suspend fun reopenConversation(): Result<String> {
        val enterParams = container.enterParams
        // Only history entries carry a stored conversation with a user id and a shop id. Other
        // entry types fail without a network call.
        if (enterParams !is ConversationDetailEnterParams.HistoryConversationEnterParams) {
            return Result.Failure()
        }
        val conversation = enterParams.conversation ?: return Result.Failure()

        try {
            val userId = conversation.getPigeonUid()
            val shopId = conversation.getPigeonShopId()

            // Reads the current value of the settings stream once. Its userId becomes the starting
            // user of the new group chat.
            val imToken = ServiceRegistry.first(
                UiStateStore::class.java,
                "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService"
            ).observeSettings().value
            val startUserId = imToken.userId
            val resp = PigeonRepo.createGroupChat(userId, shopId, startUserId)
            // Code 0 is not enough on its own. A missing data body or short id still ends as
            // Failure, so Success always holds a short id.
            return if (resp.code == 0) {
                val data = resp.data
                val conversationShortId = data?.conversationShortId
                if (conversationShortId != null) {
                    Result.Success(conversationShortId)
                } else {
                    Result.Failure()
                }
            } else {
                // A null response code is reported as -1.
                Result.Failure(resp.code ?: -1, resp.message.orEmpty())
            }
        } catch (e: Exception) {
            CompatHelper.logDebug("ConversationOperate", "reopen conversation failed")
            return Result.Failure(-1, e.message.orEmpty())
        }
    }

    override fun saveDraft(draft: String) {
        conversationManager.saveDraft(draft)
    }

    override suspend fun setNoNeedResponse(
        logicConversationId: String,
        conversationShortId: String?
    ): ActionResult {
        // The id is captured before the request, and the same id is used for both deletion and
        // metadata removal.
        val conversationId = container.conversationId
        val data = PigeonRepo.setNoNeedResponse(logicConversationId, conversationShortId) ?: return ActionResult.failure()
        return if (data.code == 0) {
            // Repeats deleteConversation's steps inline, and only once the server has returned
            // code 0.
            PigeonHolder.pigeonIMClient.getComponents().conversationService
                .deleteConversation(conversationId, true, false, null)
            ServiceRegistry.first(
                ConversationMetaService::class.java,
                "com/selralin/seller/business/pigeon/service/IConversationStarService"
            ).removeMeta(conversationId)
            ActionResult.success()
        } else {
            ActionResult.failure(data.message.orEmpty())
        }
    }

    override suspend fun unblockUser(buyerId: String): ActionResult {
        val data = PigeonRepo.unblockUser(buyerId)
        // Uses the same result mapping as blockUser, including the null-response case.
        return if (data?.code == 0) {
            ActionResult.success()
        } else {
            ActionResult.failure(data?.message.orEmpty(), data?.code)
        }
    }
}
