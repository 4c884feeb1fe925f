/*
 * Opens a seller conversation detail page and reads the conversation UIConversationComponent gives
 * it; the extra name and JSON in the intent decide where that conversation comes from. With the
 * "conversation" extra it is looked up among the IM client's conversations, where c1 is saved
 * before login. With the "history_conversation" extra it is built from the history info inside the
 * JSON. closePage releases each detail container so every test opens a fresh page.
 */
package com.selralin.seller.business.chatting.pigeon.detail

import android.content.Intent
import android.os.Looper
import app.pigeon.PigeonIMClientImpl
import com.bytedance.im.core.model.Conversation
import com.bytedance.tts.pigeon.container.createContainer
import com.bytedance.tts.pigeon.container.findComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.component.impl.PigeonConversationComponent
import com.selralin.seller.business.chatting.conversation_detail.model.ConversationDetailEnterParams
import com.selralin.seller.business.chatting.pigeon.detail.component.api.UIConversationComponentApi
import com.selralin.seller.business.chatting.pigeon.detail.component.impl.UIConversationComponent
import com.selralin.seller.business.chatting.pigeon.detail.container.SellerConversationDetailContainer
import im.client.IMOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pigeon.switchflow.PigeonHolder

/** The chat page's conversation, from the enter params the page reads: a current one from the IM client's conversations, a history one from the history info the params carry. */
@RunWith(RobolectricTestRunner::class)
class UIConversationComponentTest {

    private fun open(extra: String, json: String): UIConversationComponentApi {
        shadowOf(Looper.getMainLooper()).idle()
        val pigeon = PigeonHolder.getPigeon()
        val client = (pigeon.pigeonIMClient as PigeonIMClientImpl).imClient
        // Saves c1 (short id 11) into the client's storage before login, so the current
        // conversation case can find it.
        client.storage.statsCollector.coreServices.transport.saveConversation(Conversation().apply { conversationId = "c1"; conversationShortId = 11 })
        client.login(IMOptions(), null)
        // The extra name picks the kind of enter params createFrom builds; !! fails here if it
        // gives null.
        val enterParams = ConversationDetailEnterParams.createFrom(Intent().putExtra(extra, json))!!
        createContainer(pigeon, SellerConversationDetailContainer::class) {
            addComponent(PigeonConversationComponent::class)
            // The UI conversation component is added after the conversation component.
            addComponent(UIConversationComponent::class)
            (this as SellerConversationDetailContainer).initEnterParams(enterParams)
        }
        return pigeon.findComponentApi(UIConversationComponentApi::class)!!
    }

    @After
    fun closePage() {
        PigeonHolder.getPigeon().containerStore.protocols.filterIsInstance<SellerConversationDetailContainer>().forEach { it.release() }
    }

    @Test
    fun aCurrentConversationComesFromTheImClient() {
        // c1 is held by the client, so the conversation shown has its id.
        val shown = open("conversation", """{"conversationId":"c1"}""").getUiConversation()

        assertEquals("c1", shown?.conversationId)
    }

    @Test
    fun aHistoryConversationComesFromItsHistoryInfo() {
        // The history info carries pigeonCid h1 and conversationShortId 55; the test expects the
        // shown conversation's id to be 55 and its nickname to come from userNick.
        val history = """{"conversation":{"pigeonCid":"h1","pigeonUid":"u5","pigeonShopId":"s1","updateTime":0,"conversationShortId":"55","userNick":"Ann",""" +
            """"lastHistoryMsg":{"serverMessageId":"9","indexInConversation":"1","messageBody":{"msgType":1000,"content":"hi","createTime":"1700000000000","sender":"5","oSender":"5","ext":{}}}},"enterFrom":"history","conversationId":"h1"}"""

        val shown = open("history_conversation", history).getUiConversation()

        // Pairs the two fields so one assertion checks both the id and the nickname.
        assertEquals("55" to "Ann", shown?.conversationId to shown?.userNickname)
    }
}
