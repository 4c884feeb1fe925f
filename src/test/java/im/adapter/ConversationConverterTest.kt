/*
 * Round-trips a core conversation through ConversationConverter. Wrapping reads the id, the short
 * id and a name taken from the core info's ext map. Copying makes a new object that shares the
 * last message, and applying a message updates the copy in place. Converting back writes the
 * copy's fields and its last message into a new core conversation. A second test adapts a
 * ConversationSyncListener into the core's observer and records what each callback receives.
 */
package im.adapter

import app.conversation5.Conversation
import app.conversation5.ConversationMemberInfo
import com.bytedance.im.core.model.j_2
import com.bytedance.im.core.model.Message2
import conversation.listener.ConversationSyncListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The IM core's conversation as the app's conversation, copied, updated and turned back. */
@RunWith(RobolectricTestRunner::class)
class ConversationConverterTest {

    /**
     * Each call builds a fresh core conversation, so no test sees changes another one made.
     */
    private fun coreConversation() = com.bytedance.im.core.model.Conversation().apply {
        setConversationId("0:1:42:7")
        setConversationShortId(77L)
        setConversationType(1)
        setUnreadCount(3L)
        setMemberIds(mutableListOf(42L, 7L))
        setLastShowMessage(Message2().apply { setUuid("m-1"); setIndex(5L) })
        // The wrapped conversation's name comes from this "pigeon_shop_id" ext entry.
        setCoreInfo(j_2().apply { getExt()["pigeon_shop_id"] = "S9" })
    }

    @Test
    fun copyAndLastMessageReachTheCoreConversation() {
        val conversation = ConversationConverter.wrapConversation(coreConversation())
        assertEquals("0:1:42:7", conversation.conversationId)
        assertEquals(77L, conversation.shortId)
        assertEquals("S9", conversation.name)

        val copy = ConversationConverter.copyConversation(conversation)
        assertNotSame(conversation, copy)
        // Both conversations hold the same last message object, yet a message applied later
        // replaces only the copy's, as the final assertion shows.
        assertSame(conversation.lastMessage, copy.lastMessage)

        val message = MessageConverter.newMessage().apply { localKey = "m-2"; index = 9L; createTime = 1234L }
        assertSame(copy, ConversationConverter.applyLastMessage(copy, message))
        // applyLastMessage returns the conversation it was given, and a null message leaves the
        // "m-2" message set just before in place, as the raw checks below show.
        assertSame(copy, ConversationConverter.applyLastMessage(copy, null))

        val raw = ConversationConverter.toRawConversation(copy)
        assertEquals("0:1:42:7", raw.getConversationId())
        assertEquals(77L, raw.getConversationShortId())
        assertEquals(3L, raw.getUnreadCount())
        // The updated time and the last message index come from the applied message: createTime
        // 1234 and index 9. Its localKey "m-2" becomes the raw uuid.
        assertEquals(1234L, raw.getUpdatedTime())
        assertEquals(9L, raw.getLastMessageIndex())
        assertEquals("m-2", raw.getLastShowMessageUuid())
        assertEquals("m-2", raw.getLastShowMessage().getUuid())
        // The source conversation keeps its own last message.
        assertEquals("m-1", ConversationConverter.toRawConversation(conversation).getLastShowMessageUuid())
    }

    @Test
    fun observerForwardsCoreConversations() {
        val seen = mutableListOf<String>()
        val observer = ConversationConverter.wrapObserver(object : ConversationSyncListener {
            override fun loadConversations(conversations: Map<String?, Conversation?>?) { seen += "loaded ${conversations!!.keys}" }
            override fun onParticipantsChanged(conversationId: String, members: List<ConversationMemberInfo>?) {}
            override fun onStatusChanged(conversationId: String, status: Int) {}
            override fun onSilentMembersChanged(conversationId: String, status: Int, silentMembers: List<Long>?) { seen += "silent $silentMembers" }
            override fun onConversationRemoved(conversation: Conversation?, reason: Int) {}
            override fun onConversationCreated(conversation: Conversation?) {}
            override fun onConversationUpdated(conversation: Conversation?) { seen += "updated ${conversation?.conversationId}" }
            override fun onConversationDeleted(conversation: Conversation?) {}
            override fun onConversationHidden(conversation: Conversation?) {}
        })
        // The expected list pairs with these five calls. A null map reaches the listener as an
        // empty one, and a map reaches it keyed by conversation id. Silent member ids pass through
        // as given, and a null conversation still yields an update with a null id.
        observer.a(null)
        observer.a(mutableMapOf("0:1:42:7" to coreConversation()))
        observer.d("0:1:42:7", 1, listOf(7L))
        observer.f(coreConversation())
        observer.f(null)
        assertEquals(listOf("loaded []", "loaded [0:1:42:7]", "silent [7]", "updated 0:1:42:7", "updated null"), seen)
    }
}
