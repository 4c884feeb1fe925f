/*
 * Checks MessageConverter in both directions, plus its observer. wrapMessage maps a core message
 * into the app model, reading sender, role and source from the core's fields and ext map.
 * toRawMessage writes them back, including fields the app model does not expose. Send state is
 * read from a local extra, and wrapObserver turns core callbacks into MessageListener calls
 * carrying app messages.
 */
package im.adapter

import app.message.listener.MessageListener
import chat3.Message2
import chat3.MessageExtra
import chat3.MessageMetrics
import com.bytedance.im.core.model.Attachment
import com.bytedance.im.core.model.DeleteResult
import com.bytedance.im.core.model.Message
import com.bytedance.im.core.model.MsgListParams
import im.message.listener.EmptyMessageListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The IM core's message as the app's message model, and back. */
@RunWith(RobolectricTestRunner::class)
class MessageConverterTest {

    private fun coreMessage() = Message().apply {
        setMsgId(7001L)
        setUuid("u-1")
        setSender(42L)
        setConversationId("0:1:42:7")
        setConversationShortId(99L)
        setMsgStatus(2)
        setMsgType(5)
        setSvrStatus(1)
        setContent("{\"text\":\"hi\"}")
        setCreatedAt(1_700_000_000_000L)
        setOrderIndex(12L)
        // The ext map feeds two app fields: "shop_id" becomes the source tag, and "sender_role" is
        // parsed from the string "3" into the int 3.
        setExt(mapOf("shop_id" to "S9", "sender_role" to "3"))
        // The attachment's msgUuid surfaces as the app attachment's name, and its display type and
        // ext come back unchanged below.
        setAttachments(listOf(Attachment().apply { setMsgUuid("a.png"); setDisplayType("https://x/a.png"); getExt()["w"] = "10" }))
    }

    @Test
    fun coreMessageWrapsIntoTheAppModelAndBackUnchanged() {
        val message = MessageConverter.wrapMessage(coreMessage())
        assertEquals(7001L, message.serverId)
        assertEquals("u-1", message.localKey)
        // The numeric sender 42 becomes the string "42" in the app model and turns back into 42L
        // in the raw message.
        assertEquals("42", message.sender)
        assertEquals(5, message.type)
        assertEquals(2, message.status)
        assertEquals(1_700_000_000_000L, message.createTime)
        assertEquals("S9", (message as im.message.impl.MessageData).sourceTag)
        assertEquals(3, message.getSenderRole())
        assertEquals("a.png", message.attachments!!.single().name)

        val raw = MessageConverter.toRawMessage(message)
        assertEquals(7001L, raw.getMsgId())
        assertEquals("u-1", raw.getUuid())
        assertEquals(42L, raw.getSender())
        // Short id 99, server status 1 and order index 12 are not read through the app model here,
        // yet they come back from the raw message, so the conversion keeps them.
        assertEquals(99L, raw.getConversationShortId())
        assertEquals(1, raw.getSvrStatus())
        assertEquals(12L, raw.getOrderIndex())
        assertEquals("S9", raw.getExt()["shop_id"])
        val attachment = raw.getAttachments().single()
        assertEquals("a.png", attachment.getMsgUuid())
        assertEquals("https://x/a.png", attachment.getDisplayType())
        assertEquals("10", attachment.getExt()["w"])
    }

    @Test
    fun sendCheckCodeDecidesSentOrFailed() {
        val message = MessageConverter.newMessage()
        // A new message counts as sent while no check code is stored.
        assertTrue(message.isSent())
        message.putLocalExtra("s:send_response_check_code", "7")
        // A nonzero code such as "7" marks the message failed, and "0" returns it to sent, so the
        // state follows the latest value stored.
        assertTrue(message.isSendFailed())
        message.putLocalExtra("s:send_response_check_code", "0")
        assertTrue(message.isSent())
        // With no "sender_role" in the ext map, the role reads as -999.
        assertEquals(-999, (message as im.message.impl.MessageData).getSenderRole())
    }

    @Test
    fun observerForwardsCoreEventsAsAppMessages() {
        val seen = mutableListOf<String>()
        val observer = MessageConverter.wrapObserver(object : MessageListener {
            override fun onMessagesLoaded(messages: List<Message2>, success: Boolean) { seen += "loaded ${messages.size}" }
            override fun onConversationCleared(conversationId: String) {}
            override fun onMessagesFetched(messages: List<Message2>, direction: Int, from: String?, startIndex: Long?) {}
            override fun onMessageAdded(message: Message2) { seen += "added ${message.localKey}" }
            override fun onMessageUpdated(message: Message2, hasChanged: Boolean) {}
            override fun onMessagesDeleted(deletedMessages: List<Message2>, success: Boolean) { seen += "deleted $success" }
            override fun onMessagesExtChanged(messages: List<Message2>, msgSource: Int, extra: MessageExtra) {}
            override fun onMessageExtMapChanged(messages: List<Message2>, oldMsgExtMap: Map<String, Map<String?, String?>?>, msgSource: Int) {}
            override fun onMessageRecalled(message: Message2) {}
            override fun onMessageRemoved(message: Message2) {}
            override fun onMessageStatusChanged(statusCode: Int, message: Message2) {}
            override fun onMessageSent(statusCode: Int, message: Message2, metrics: MessageMetrics) {}
            override fun onMessagePropertyChanged(msg: Message2, oldPropertyItemListMap: Map<String, List<Any>?>, newPropertyItemListMap: Map<String, List<Any>?>, updateTimestamp: Long?, sender: Long?) {}
        })
        // Per the expected list: a null list arrives as an empty one, and a null message produces
        // no call. A SKIPPED delete result reports success true, while a null result reports
        // false.
        observer.a(null, false)
        observer.d(coreMessage())
        observer.d(null)
        observer.m(mutableListOf(coreMessage()), DeleteResult.SKIPPED)
        observer.m(mutableListOf(coreMessage()), null)
        assertEquals(listOf("loaded 0", "added u-1", "deleted true", "deleted false"), seen)
    }

    @Test
    fun anEmptyListenerTakesAnExtChangeWithoutEffect() {
        // This test passes only if the call returns without throwing.
        MessageConverter.wrapObserver(EmptyMessageListener()).h(mutableListOf(coreMessage()), 0, MsgListParams())
    }
}
