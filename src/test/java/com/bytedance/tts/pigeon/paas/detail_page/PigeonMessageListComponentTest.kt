/*
 * Opens the chat page's message list against the real IM client held by PigeonHolder. openList
 * stores conversation "c1" and two messages, logs in, and builds a
 * SellerConversationDetailContainer from enter params parsed out of an intent extra. It then calls
 * initMessageList. Tests wait up to ten seconds on a list flow, and closePage releases every
 * detail container because the pigeon is shared across tests.
 */
package com.bytedance.tts.pigeon.paas.detail_page

import android.content.Intent
import android.os.Looper
import app.pigeon.PigeonIMClientImpl
import chat3.Message2
import com.bytedance.im.core.model.Conversation
import com.bytedance.tts.pigeon.container.createContainer
import com.bytedance.tts.pigeon.container.findComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.component.api.PigeonMessageListComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.component.api.PigeonMessageListComponentApi.MessageListError
import com.bytedance.tts.pigeon.paas.detail_page.component.api.PigeonMessageListComponentApi.MessageListStatus
import com.bytedance.tts.pigeon.paas.detail_page.component.impl.PigeonConversationComponent
import com.bytedance.tts.pigeon.paas.detail_page.component.impl.message.PigeonMessageListComponent
import com.bytedance.tts.pigeon.paas.detail_page.container.PigeonConversationDetailContainer
import com.selralin.seller.business.chatting.conversation_detail.model.ConversationDetailEnterParams
import com.selralin.seller.business.chatting.pigeon.detail.container.SellerConversationDetailContainer
import im.client.IMOptions
import im.message.impl.MessageData
import im.pigeon.api.PigeonCallback
import im.pigeon.api.PigeonError
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pigeon.switchflow.PigeonHolder

/** The chat page's message list, in the page's container opened with the enter params the page reads from its intent: a conversation the IM client holds shows its stored messages, oldest first; an unknown one says so. */
@RunWith(RobolectricTestRunner::class)
class PigeonMessageListComponentTest {

    /**
     * Always seeds c1 whatever id is passed, so "gone" differs from "c1" only in the id written
     * into the intent.
     */
    private fun openList(conversationId: String): PigeonMessageListComponentApi {
        shadowOf(Looper.getMainLooper()).idle()
        val pigeon = PigeonHolder.getPigeon()
        // Casts to PigeonIMClientImpl to reach imClient; any other client type throws
        // ClassCastException.
        val client = (pigeon.pigeonIMClient as PigeonIMClientImpl).imClient
        // Saves the conversation straight into storage, before login.
        client.storage.statsCollector.coreServices.transport.saveConversation(Conversation().apply { this.conversationId = "c1"; conversationShortId = 11 })
        client.login(IMOptions(), null)
        val store = pigeon.pigeonIMClient.getComponents().getConversationInfo("c1")
        // Message i gets localKey "u" plus i, size i + 1 and sender "7". The save callbacks ignore
        // their result.
        listOf("hello", "a question").forEachIndexed { i, text ->
            store.saveMessage(MessageData().apply {
                localKey = "u$i"; this.conversationId = "c1"; sender = "7"; content = text; size = i + 1L
            }, false, object : PigeonCallback<Message2> {
                override fun onSuccess(result: Message2) {}
                override fun onError(error: PigeonError?) {}
            })
        }
        // The "conversation" extra is JSON naming the conversation. The !! fails the test if
        // createFrom returns null.
        val enterParams = ConversationDetailEnterParams.createFrom(Intent().putExtra("conversation", "{\"conversationId\":\"$conversationId\"}"))!!
        // initEnterParams is called inside the builder through a cast to the seller container
        // type.
        createContainer(pigeon, SellerConversationDetailContainer::class) {
            addComponent(PigeonConversationComponent::class)
            addComponent(PigeonMessageListComponent::class)
            (this as SellerConversationDetailContainer).initEnterParams(enterParams)
        }
        // The list is initialised before it is handed back.
        return pigeon.findComponentApi(PigeonMessageListComponentApi::class)!!.also { it.initMessageList() }
    }

    @After
    fun closePage() {
        PigeonHolder.getPigeon().containerStore.protocols.filterIsInstance<PigeonConversationDetailContainer>().forEach { it.release() }
    }

    @Test
    fun aConversationsStoredMessagesShowInTheList() {
        val list = openList("c1")

        // first suspends until the list holds both messages. withTimeout fails the test after 10
        // 000 ms instead of letting it hang.
        val shown = runBlocking { withTimeout(10_000) { list.messageListFlow().first { it.size == 2 } } }

        // Oldest first, which is the order they were saved.
        assertEquals(listOf("hello", "a question"), shown.map { it.content })
    }

    @Test
    fun aConversationTheClientDoesNotHoldIsNotFound() {
        val list = openList("gone")

        val status = runBlocking { withTimeout(10_000) { list.initStatusFlow().first { it is MessageListStatus.ErrorStatus } } }

        assertTrue((status as MessageListStatus.ErrorStatus).errorReason == MessageListError.ConversationNotFound)
    }
}
