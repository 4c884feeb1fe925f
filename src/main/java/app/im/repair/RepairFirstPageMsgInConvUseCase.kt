/*
 * Fetches one page of a conversation's messages from the server, stores those above a minimum
 * index, then refreshes or creates the local conversation and classifies what was saved.
 * repairFirstPage checks its input and builds the request body, and repair does the work: it sends
 * the request through the remote fetcher, processes each qualifying message body, picks a last
 * message, and then either syncs a new conversation and queues it as waiting, or updates the
 * existing one and notifies observers. classifyResult turns the saved messages and any database
 * insert failure into a RepairOutcome.
 */
package app.im.repair

import com.bytedance.im.core.internal.link.handler.ConversationSyncHandler
import com.bytedance.im.core.internal.link.handler.ConversationUpdater
import com.bytedance.im.core.internal.utils.CursorChainType
import com.bytedance.im.core.internal.utils.MessageUtils
import com.bytedance.im.core.internal.utils.RequestBuilder
import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.model.MsgListParams
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.internal.link.usecase.processmessage.ProcessMessageBodyUseCase
import im.client.ClientContext
import im.remote.FetchRequest
import im.remote.NetworkException
import im.remote.RemoteFetcher
import com.bytedance.im.core.proto.CommonRequest
import com.bytedance.im.core.proto.ConversationRequest2
import im.model.MessagesInConversationRequest as MessagesInConversationRequestBody
import startup.metrics.ImMetricsReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class RepairFirstPageMsgInConvUseCase(
  private val remoteFetcher: RemoteFetcher,
  private val clientContext: ClientContext,
  private val processMessageBodyUseCase: ProcessMessageBodyUseCase
) {
  /**
   * The same command id keys the request body and labels the common request, so the two stay
   * consistent.
   */
  private val messagesCmd = IMCMD.GET_MESSAGES_BY_CONVERSATION.value

  /**
   * Wraps the body in a ConversationRequest2 under messagesCmd, then into a CommonRequest bound to
   * the given inbox.
   */
  private fun buildRequest(
    inbox: Int,
    messagesInConversationRequestBody: MessagesInConversationRequestBody
  ): CommonRequest {
    val conversationRequest = ConversationRequest2.Builder()
      .putBody(messagesCmd, MessagesInConversationRequestBody.ADAPTER, messagesInConversationRequestBody)
      .build()
    val request = RequestBuilder.buildCommonRequest(clientContext, inbox, messagesCmd, conversationRequest)
    return request
  }

  suspend fun repairFirstPage(
    inbox: Int,
    conversationMinIndex: Long,
    conversationId: String,
    conversationShortId: Long,
    conversationType: Int,
    checkStartTime: Long,
    anchorIndex: Long = 0,
    firstPageLimit: Int = 10,
  ): RepairOutcome {

    // Bad input is rejected before any network call; for example, conversationShortId 0 returns
    // FAIL_WITH_INVALID_INPUT.
    if (inbox < 0 || conversationId.isEmpty() || conversationShortId <= 0L) {
      return RepairOutcome.FAIL_WITH_INVALID_INPUT
    }
    val messagesInConversationRequestBody = MessagesInConversationRequestBody.Builder()
      .setConversationId(conversationId)
      .setConversationShortId(conversationShortId)
      .setConversationType(conversationType)
      .setAnchorIndex(anchorIndex)
      .setLimit(firstPageLimit)
      .build()

    // Anchor 0 asks for the newest page; limit defaults to 10 messages.
    return repair(inbox, conversationMinIndex, messagesInConversationRequestBody, checkStartTime)
  }

  /**
   * The 180-day age check wins over the checkStartTime check; for example, with checkStartTime
   * 1000 and saved messages created at 900 and 1200, both recent, the result is
   * SUCCESS_WITH_SAVED_MSG, while if only 1200 was saved it is SUCCESS_WITH_SAVED_MSG_TOO_NEW.
   */
  private fun classifyResult(
    savedMessages: List<Message2>,
    hasDBInsertFailure: Boolean,
    checkStartTime: Long
  ): RepairOutcome {
    return if (savedMessages.isNotEmpty()) {
      val oldMsgCheckStartTime = System.currentTimeMillis()

      var beforeCheckStartTime = false
      var withinLimitTime = false
      for (message in savedMessages) {
        // Both flags latch once true, so a single qualifying message is enough for each condition.
        if (!beforeCheckStartTime) {
          beforeCheckStartTime = message.getCreatedAt() < checkStartTime
        }
        if (!withinLimitTime) {
          withinLimitTime = (oldMsgCheckStartTime - message.getCreatedAt()) < TimeUnit
            .DAYS.toMillis(180L)
        }
      }
      if(!withinLimitTime) {
        // all saved messages are older than 180 days
        RepairOutcome.SUCCESS_WITH_SAVED_MSG_TOO_OLD
      }else if (beforeCheckStartTime) {
        RepairOutcome.SUCCESS_WITH_SAVED_MSG
      } else {
        RepairOutcome.SUCCESS_WITH_SAVED_MSG_TOO_NEW
      }
    } else{
      // message may be failed to insert into DB, return failed status
      if(hasDBInsertFailure){
        RepairOutcome.FAIL_WITH_DB_INSERT
      } else {
        RepairOutcome.SUCCESS_WITHOUT_SAVED_MSG
      }
    }
  }

  suspend fun repair(
    inbox: Int,
    conversationMinIndex: Long,
    messagesInConversationRequestBody: MessagesInConversationRequestBody
    ,
    checkStartTime: Long
  ): RepairOutcome {


    val request = buildRequest(inbox, messagesInConversationRequestBody)
    // Cancellation is rethrown so the caller's coroutine cancellation still propagates; network
    // errors are logged to the task queue and any other exception to the storage logger, and both
    // map to FAIL_WITH_API_CALL.
    val response = try {
      remoteFetcher.fetch(FetchRequest(request), true).response
    } catch (e: CancellationException) {
      throw e
    } catch (e: NetworkException) {
      clientContext.taskQueue.error(
        "RepairFirstPageMsgInConvUseCase",
        "conv " + messagesInConversationRequestBody.conversation_id + " repair request failed",
        e
      )
      return RepairOutcome.FAIL_WITH_API_CALL
    } catch (e: Exception) {
      clientContext.storage.loggerHelper.error(
        "RepairFirstPageMsgInConvUseCase",
        e
      )
      return RepairOutcome.FAIL_WITH_API_CALL
    }
    // A response without a messages body counts as an API failure rather than an empty page.
    val messagesInConversationBody = response.body?.messages_in_conversation_body
      ?: return RepairOutcome.FAIL_WITH_API_CALL

    // Messages can arrive in either list, so both sizes count; if both are empty the repair is a
    // success with nothing saved.
    val responseListSize =
      messagesInConversationBody.messages_pb.size + messagesInConversationBody.messages.size

    if (responseListSize == 0) {
      clientContext.taskQueue.info(
        "RepairFirstPageMsgInConvUseCase",
        "conv " + messagesInConversationRequestBody.conversation_id + " response messages list is empty"
      )
      return RepairOutcome.SUCCESS_WITHOUT_SAVED_MSG
    }

    val logId = response.log_id ?: ""
    val messageBodies = MessageUtils.getMessagesFromConversation(
      messagesInConversationBody,
      clientContext,
      7,
      logId,
      "RepairFirstPageMsgInConvUseCase"
    )

    // repair relies on conversation_id being set in the body, as repairFirstPage always does.
    val conversationId: String = messagesInConversationRequestBody.conversation_id!!
    val oldLocalConversation = clientContext.storage.statsCollector.coreServices.transport
      .getConversation(conversationId, false)
    // The stricter of the local and given minimum index wins; for example, local 50 and given 30
    // give 50, so only messages indexed 51 and up are processed.
    val convMinIndex = if (oldLocalConversation != null) {
      Math.max(
        oldLocalConversation.minIndex,
        conversationMinIndex
      )
    } else {
        conversationMinIndex
      }

    val allUpdatedMessages = mutableListOf<Message2>()
    val hasDBInsertFailure = Ref.BooleanRef()
    messageBodies.forEach {
      // Bodies with no index, or at or below convMinIndex, are skipped entirely and are not
      // reported.
      if (it.index_in_conversation != null &&
        it.index_in_conversation!! > convMinIndex
      ) {
        val result = processMessageBodyUseCase.process(
          it,
          "repair_conversation",
          7,
          response.log_id ?: "",
          inbox
        )
        val updatedMsg = result.savedMessage
        // Only bodies processed as Saved with a non-null message count as saved; an insert failure
        // only sets a flag, which classifyResult consults when nothing was saved.
        if (result.kind == ProcessMessageBodyUseCase.MessageBodyKind.Saved && updatedMsg != null) {
          allUpdatedMessages.add(
            updatedMsg
          )
        }
        if (result.kind ==
          ProcessMessageBodyUseCase.MessageBodyKind.Failure.INSERT_MSG_INTO_DB_FAIL){
          hasDBInsertFailure.element = true
        }
        // Every processed body is reported, whatever its result, with the saved message uuid when
        // there is one.
        clientContext.storage.reportHandler.reporter().reportFailure(
          0L,
          0L,
          updatedMsg?.uuid?:"",
          it.server_message_id ?: 0L,
          it.message_type ?: 0,
          it.conversation_id ?: "",
          response?.log_id?:"",
          "repair_conversation",
          inbox,
          CursorChainType.CONVERSATION_CHAIN,
          result.resultCode,
          ImMetricsReporter.statusOf(result),
          result.isNew
        )
      }
    }
    val update = allUpdatedMessages.toList()

    clientContext.taskQueue.info(
      "RepairFirstPageMsgInConvUseCase",
      "conv " + conversationId + " saved " + update.size + " messages"
    )
    // 优先用数据库里的最后一条消息更新 conversation，
    // 没有的话，才用刚保存的第一条消息
    val lastMsg = clientContext.storage.statsCollector.coreServices.heartbeatMode
      .findLastShowMessage(conversationId) ?: update.firstOrNull()
    // Without any last message the conversation is left untouched.
    if (lastMsg == null) {
      return RepairOutcome.SUCCESS_WITHOUT_SAVED_MSG
    }

    // 更新 conversation
    if (oldLocalConversation == null) {
      // With no local conversation, one is created from lastMsg, then queued as waiting, stamped
      // with the first saved message's time, else the server execution end time, else 0.
      ConversationSyncHandler.syncConversation(
        clientContext,
        inbox,
        lastMsg.conversationId,
        lastMsg.conversationShortId,
        lastMsg.conversationType,
        lastMsg.createdAt,
        0,
        0L,
        lastMsg
      )
      clientContext.storage.cacheManager.addWaitConversation(
        inbox,
        conversationId,
        messagesInConversationRequestBody.conversation_short_id!!,
        messagesInConversationRequestBody.conversation_type!!,
        update.firstOrNull()?.createdAt ?: response.server_execution_end_time ?: 0L
      )
      clientContext.taskQueue.info(
        "RepairFirstPageMsgInConvUseCase",
        "add wait conv " + update.firstOrNull()?.conversationId
      )
    } else {
      // An existing conversation is updated in place with lastMsg as its last message.
      ConversationUpdater.updateConversation(
        clientContext,
        oldLocalConversation,
        lastMsg,
        -1L,
        -1,
        "repair_first_page",
        response.log_id ?: "",
        false
      )
      clientContext.taskQueue.info(
        "RepairFirstPageMsgInConvUseCase",
        "sync update conv " + oldLocalConversation.conversationId + " last msg " + lastMsg.uuid
      )
      // Returning here also skips the observer notification and the conversation event below.
      if (update.isEmpty()) {
        // if no saved messages, return result directly
        return classifyResult(update, hasDBInsertFailure.element, checkStartTime)
      }
      // The saved messages reach the message observers on the main dispatcher before the
      // conversation is reread.
      withContext(Dispatchers.Main) {
        clientContext.storage.observerUtils.notifyNewMessages(
          update,
          7,
          MsgListParams()
        )
      }
      // The conversation is reread after the update so that the dispatched event carries the
      // refreshed state.
      val conversation = clientContext.storage.statsCollector.coreServices.transport
        .getConversation(conversationId, false)
      // With the conversation update moved off the main thread the store update runs on the
      // current dispatcher; otherwise it runs on the main dispatcher.
      if (clientContext.options.recoverConfig.shouldMoveOnUpdateConversationToNonMainThread) {
        if (conversation != null) {
          clientContext.storage.eventBus
            .dispatchConversation(conversation, 2)
        }
      } else {
        withContext(Dispatchers.Main) {
          if (conversation != null) {
            clientContext.storage.eventBus
              .dispatchConversation(conversation, 2)
          }
        }
      }
      clientContext.taskQueue.info(
        "RepairFirstPageMsgInConvUseCase",
        "after update conv " + conversation?.conversationId + " last msg " + conversation?.lastShowMessageUuid
      )

    }
    // The new-conversation branch reaches this point without notifying message observers or
    // dispatching a conversation event.
    return classifyResult(update, hasDBInsertFailure.element, checkStartTime)
  }
}
