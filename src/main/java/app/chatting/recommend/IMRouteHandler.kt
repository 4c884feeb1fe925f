/*
 * Turns an incoming Intent into ConversationDetailEnterParams for opening a chat, wrapped in a
 * Result. createEnterParams checks the extras in a fixed order: current-conversation JSON,
 * history-conversation JSON, a token, then a bare conversation id. The token path asks the server
 * to create a group chat. It then waits up to 30 seconds for that conversation to show up in the
 * client list, while a separate job refreshes the list every second. The id path, when the A/B
 * flag is on, waits for IM login, looks the conversation up locally and then over the network, and
 * picks current or history params by whether it is active.
 */
package app.chatting.recommend

import analytics.events.EventBuilder
import android.content.Intent
import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import com.bytedance.tts.pigeon.container.findComponentApi
import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.bytedance.tts.pigeon.paas.components.api.PigeonConversationListComponentApi
import com.bytedance.tts.pigeon.paas.components.api.PigeonIMLoginStateComponentApi
import com.selralin.seller.business.chatting.conversation_detail.model.ConversationDetailEnterParams
import com.selralin.seller.business.chatting.pigeon.list.component.api.OpenListComponentApi
import com.selralin.seller.business.chatting.settings.IMAbTestSetting
import app.compat.CompatHelper
import app.conversation5.Conversation
import app.diagnostics.Ensure
import app.enums.IdentifierType
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import app.conversation6.fetchConversationFromClient
import app.conversation6.fetchConversationFromNet
import app.conversation6.isConversationActive
import app.registry.ServiceRegistry
import app.conversation.mapper.toHistoryConversationInfo
import im.message.Result
import network.await
import network.NetworkUtils
import alrolin.PigeonApiI18NServiceClient
import pigeon.switchflow.PigeonHolder
import spark.pigeon.PigeonRuntime

object IMRouteHandler {

    /**
     * Maps each emitted conversation list to the entry whose id matches, or null when none does;
     * for id "b", a list [a, b] emits b and a list [a] emits null.
     */
    private class ConversationByIdFlow(
        private val source: Flow<List<Conversation>>,
        private val conversationId: String,
    ) : Flow<Conversation?> {
        private class ConversationByIdCollector(
            private val collector: FlowCollector<Conversation?>,
            private val conversationId: String,
        ) : FlowCollector<List<Conversation>> {
            override suspend fun emit(value: List<Conversation>) {
                collector.emit(value.firstOrNull { it.conversationId == conversationId })
            }
        }

        override suspend fun collect(collector: FlowCollector<Conversation?>) {
            source.collect(ConversationByIdCollector(collector, conversationId))
        }
    }

    /**
     * Drops false values, so a collector calling first() stays suspended until a true login state
     * arrives.
     */
    private class IMLoginStateFlow(private val source: Flow<Boolean>) : Flow<Boolean> {
        private class IMLoginStateCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                if (value) {
                    collector.emit(value)
                }
            }
        }

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(IMLoginStateCollector(collector))
        }
    }

    /**
     * Suspends until some emitted list contains the id; filterNotNull skips the null misses and
     * first stops collecting at the match. There is no timeout here, so the caller bounds the
     * wait.
     */
    private suspend fun awaitConversation(conversationId: String): Conversation? {
        val flow = requireGlobalComponent(PigeonRuntime.gecPigeon, OpenListComponentApi::class).currentConversationList()
        return ConversationByIdFlow(flow, conversationId).filterNotNull().first()
    }

    /**
     * Returns false at once when the login component or its flow is absent. Otherwise it can only
     * return true, because false values are filtered out; the caller bounds the wait with a
     * 2-second timeout.
     */
    private suspend fun awaitIMLogin(): Boolean {
        val state = findComponentApi(PigeonRuntime.gecPigeon, PigeonIMLoginStateComponentApi::class)
        val flow = state?.pigeonLoginFlow() ?: return false
        return IMLoginStateFlow(flow.filterNotNull()).first() as Boolean
    }

    /**
     * While the token path waits for the conversation the server created, the client's conversation
     * list is refreshed once a second, so the new conversation reaches the list; cancelled by the
     * caller when the wait ends.
     */
    private suspend fun monitorConversationBlock() {
        // The loop never ends on its own; delay is where the cancellation from the caller's
        // finally block takes effect.
        while (true) {
            requireGlobalComponent(PigeonRuntime.gecPigeon, PigeonConversationListComponentApi::class).refreshConversationList()
            delay(1000L)
        }
    }

    /**
     * 从网络获取会话信息并创建 ConversationDetailEnterParams
     */
    private suspend fun createEnterParamsByToken(token: String): Result<ConversationDetailEnterParams> {
        // One event name covers the start, error, timeout and success events; cost_time is always
        // measured from startTime.
        val eventName = "rd_enter_by_token"
        val startTime = System.currentTimeMillis()

        EventBuilder(eventName)
            .put("type", "start")
            .put("start_time", startTime)
            .send()

        // 调用 sellerCreateGroupChatByOrder 接口
        val result = runCatching {
            // The base URL is the provider's domain with an https scheme and a trailing slash, as
            // the Retrofit-style builder expects.
            val baseUrl = "https://${
                ServiceRegistry.first(
                    IDomainProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider",
                ).getDomain()
            }/"
            val client = ApiClientFactory.retrofitBuilder.create(baseUrl, PigeonApiI18NServiceClient::class.java)
            client.sellerCreateGroupChatByOrder(
                PigeonApiI18NServiceClient.SellerCreateGroupChatByOrderReq(token, IdentifierType.USER_ID)
            ).await()
        }

        // Exceptions are only logged; they leave result empty, so the check below treats them like
        // a bad response.
        result.onFailure {
            CompatHelper.logDebugThrowable("IMRoute", it.message, it)
        }

        val response = result.getOrNull()
        val code = response?.code

        // Fails when the call threw, the code is missing, or the code is nonzero. For example,
        // code 5 with message "m" gives Failure(5, "m"), and a thrown call gives Failure(-1, "").
        if (response == null || code == null || code != 0) {
            EventBuilder(eventName)
                .put("type", "error")
                .put("cost_time", System.currentTimeMillis() - startTime)
                .put("msg", response?.message ?: "")
                .send()

            return Result.Failure(
                code ?: -1,
                response?.message ?: "",
            )
        }

        // A zero code without a conversation id is reported and mapped to Failure(-2), the same
        // code the timeout uses.
        val conversationId = response.data?.getConversationId()
        if (conversationId.isNullOrEmpty()) {
            EventBuilder(eventName)
                .put("type", "error")
                .put("cost_time", System.currentTimeMillis() - startTime)
                .put("msg", "code == 0 , but conversation id is null")
                .send()
            Ensure.reportThrowable(Throwable("code == 0 , but conversation id is null"))
            return Result.Failure(-2, "")
        }

        // The monitor runs in its own scope on the calc dispatcher rather than as a child of the
        // caller, so it would keep refreshing forever unless cancelled explicitly below.
        val monitorJob = CoroutineScope(ExecutorDispatchers.getCalcDispatcher()).launch {
            monitorConversationBlock()
        }
        val conversation = try {
            // Waits at most 30000 ms; on timeout withTimeoutOrNull yields null instead of
            // throwing, which leads to the timeout event.
            withTimeoutOrNull(30000L) {
                awaitConversation(conversationId)
            }
        } finally {
            // The monitor is stopped once the wait ends, whether it found the conversation, timed
            // out or was cancelled; wrapped in runCatching so cancellation cannot affect the returned result.
            runCatching {
                if (monitorJob.isActive) monitorJob.cancel()
            }
        }
        if (conversation == null) {
            EventBuilder(eventName)
                .put("type", "timeout")
                .put("cost_time", System.currentTimeMillis() - startTime)
                .put("conversation_id", conversationId)
                .send()
            // A timeout returns Failure(-2) with an empty message.
            return Result.Failure(-2, "")
        }

        EventBuilder(eventName)
            .put("type", "success")
            .put("cost_time", System.currentTimeMillis() - startTime)
            .put("conversation_id", conversationId)
            .send()

        return Result.Success(
            ConversationDetailEnterParams.CurrentConversationEnterParams(
                conversationId = conversationId,
            ),
        )
    }

    /**
     * Checks the extras in priority order: conversation JSON, history JSON, token,
     * conversation_id. The first one present wins, even if others are also set.
     */
    suspend fun createEnterParams(intent: Intent): Result<ConversationDetailEnterParams> {
        val conversation = intent.getStringExtra("conversation")
        val historyConversation = intent.getStringExtra("history_conversation")
        val conversationId = intent.getStringExtra("conversation_id")
        val token = intent.getStringExtra("token")

        // The extra is parsed with Gson; a parse exception is not caught here and propagates to
        // the caller.
        if (conversation != null) {
            return Result.Success(
                PigeonHolder.pigeonDepend.getGson().gson.fromJson(
                    conversation,
                    ConversationDetailEnterParams.CurrentConversationEnterParams::class.java,
                ),
            )
        }
        if (historyConversation != null) {
            return Result.Success(
                PigeonHolder.pigeonDepend.getGson().gson.fromJson(
                    historyConversation,
                    ConversationDetailEnterParams.HistoryConversationEnterParams::class.java,
                ),
            )
        }
        if (token != null) {
            return createEnterParamsByToken(token)
        }
        // If none of the four extras is present, the problem is reported and the default Failure()
        // is returned.
        if (conversationId == null) {
            Ensure.reportThrowable(Throwable("enter with a illegal params"))
            return Result.Failure()
        }

        val finalEnabled = IMAbTestSetting.getDefaultIMAbConfig().imPushOptimized

        // This event is sent for every id entry before the flag check; when a conversation is
        // found, a second event with its source follows.
        EventBuilder("rd_im_conversation_push")
            .put("conversationId", conversationId)
            .send()

        // With the flag off, the id is trusted as a current conversation, with no login or lookup.
        if (!finalEnabled) {
            return Result.Success(
                ConversationDetailEnterParams.CurrentConversationEnterParams(
                    conversationId = conversationId,
                ),
            )
        }

        // A timeout (null) and a false result are both treated as not logged in and return
        // Failure(-100).
        val imLoggedIn = withTimeoutOrNull(2000L) { awaitIMLogin() }
        if (imLoggedIn != true) {
            return Result.Failure(-100)
        }

        // The local lookup runs on the IO dispatcher.
        var targetConversation = withContext(ExecutorDispatchers.getIoDispatcher()) {
            fetchConversationFromClient(conversationId)
        }
        if (targetConversation != null) {
            EventBuilder("rd_im_conversation_push")
                .put("conversationId", conversationId)
                .put("source", "current")
                .send()
        } else if (NetworkUtils.isNetworkAvailable(PigeonHolder.pigeonDepend.getApplicationContext())) {
            targetConversation = fetchConversationFromNet(conversationId)
            // When the server also has no conversation, the local record for this id is deleted,
            // using the arguments as given.
            if (targetConversation == null) {
                PigeonHolder.pigeonIMClient
                    .getComponents()
                    .conversationService
                    .deleteConversation(conversationId, true, false, null)
            }
            if (targetConversation != null) {
                EventBuilder("rd_im_conversation_push")
                    .put("conversationId", conversationId)
                    .put("source", "fetched")
                    .send()
            }
        }

        // Not found returns Failure(-100), the same code as the login failure, so callers cannot
        // tell the two apart.
        if (targetConversation == null) {
            EventBuilder("rd_im_conversation_not_found")
                .put("conversationId", conversationId)
                .send()
            return Result.Failure(-100)
        }

        // An active conversation opens by id only. An inactive one opens as history, with the
        // converted info, enterFrom "push" and needIndex false.
        return if (targetConversation.isConversationActive()) {
            Result.Success(
                ConversationDetailEnterParams.CurrentConversationEnterParams(
                    conversationId = conversationId,
                ),
            )
        } else {
            Result.Success(
                ConversationDetailEnterParams.HistoryConversationEnterParams(
                    conversation = targetConversation.toHistoryConversationInfo(),
                    enterFrom = "push",
                    needIndex = false,
                ),
            )
        }
    }
}
