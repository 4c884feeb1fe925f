/*
 * Checks two conversions from the IM core's conversation group results into the chat kit's types.
 * A queried group page becomes a batch that keeps its cursor and more flag and holds its
 * conversations. A group push becomes an inbox page whose items are the pushed group names. Both
 * tests build their inputs by hand with the two helpers at the bottom, so no client or server
 * takes part.
 */
package conversation3

import com.bytedance.im.core.model.j_2
import com.bytedance.im.core.model.o
import com.bytedance.im.core.proto.ConversationInfoV2
import com.bytedance.im.core.proto.MessageBody
import im.conversation.Conversation
import im.conversation.ConversationGroupName
import im.conversation.ConversationGroupPushContent
import im.conversation.ConversationGroupQueryResult
import im.conversation.ImMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The IM core's conversation group pages and pushes, as the chat kit's batches and inbox pages. */
@RunWith(RobolectricTestRunner::class)
class ConversationGroupResultTest {

    @Test
    fun aGroupPageCarriesEachConversationWithItsFirstShownMessage() {
        // The first message has svrStatus 1 and the second 0, and the checks below expect the
        // second to be the conversation's last message.
        val recalled = message(msgId = 1L, svrStatus = 1)
        val shown = message(msgId = 2L, svrStatus = 0)
        val page = ConversationGroupQueryResult(
            groupName = "open", ownerId = 9L, cursor = 42L, hasMore = true, totalCount = 1,
            onlyConversationShortId = false, shortIdList = listOf(77L),
            conversationsWithMessages = listOf(conversation("0:1:7") to listOf(recalled, shown)),
        )

        val batch = ConversationGroupResult(page)

        assertEquals(42L, batch.cursor)
        assertTrue(batch.hasMore)
        // The page pairs one conversation with its messages, so the batch has exactly one item.
        val item = batch.items.single()
        assertEquals("0:1:7", item.conversationId)
        // Server id 2 is the msgId of the second message, so the one with svrStatus 1 was passed
        // over.
        assertEquals(2L, item.lastMessage!!.serverId)
        // The numeric sender 42 arrives as the string 42.
        assertEquals("42", item.lastMessage!!.sender)
    }

    @Test
    fun aGroupPushNamesItsGroupsAndCarriesItsMessage() {
        val push = ConversationGroupPushContent(
            pushType = 3,
            groups = listOf(ConversationGroupName(5L, "urgent")),
            conversationShortId = 77L,
            message = message(msgId = 8L, svrStatus = 0),
            ext = emptyMap(),
        )

        val page = ConversationListItem(push)

        // The pushed group becomes one page item with the same id and name. The push type 3
        // becomes the page count and the conversation short id 77 becomes the next cursor, as the
        // last two checks show.
        assertEquals(PigeonConversationGroupName(5L, "urgent"), page.items.single())
        assertEquals(8L, page.lastMessage!!.serverId)
        assertEquals(3, page.count)
        assertEquals(77L, page.nextCursor)
    }

    /**
     * msgId feeds orderIndex, index and indexInConversationV2 alike, uuid is u plus the id and
     * createdAt is 1000 plus the id, so message(8, 0) gives uuid u8 and createdAt 1008.
     */
    private fun message(msgId: Long, svrStatus: Int) = ImMessage(
        orderIndex = msgId, msgId = msgId, msgType = 1, conversationId = "0:1:7", conversationShortId = 77L,
        conversationType = 1, uuid = "u$msgId", sender = 42L, createdAt = 1000L + msgId, content = "hi",
        contentPB = null, scene = null, source = null, index = msgId, indexInConversationV2 = msgId, version = 0L,
        svrStatus = svrStatus, ext = emptyMap(), localExt = emptyMap(), secSender = "", ttl = 0L,
        propertyItemListMap = null, attachments = emptyList(), senderInfo = null, rawMessage = MessageBody.Builder().build(),
    )

    private fun conversation(id: String) = Conversation(
        conversationId = id, conversationShortId = 77L, conversationType = 1, inboxType = 0, isMember = true,
        memberCount = 2, minIndex = 0L, readIndex = 0L, lastMessageUuid = null, lastMessageIndex = 0L, status = 0,
        localExt = emptyMap(), memberIds = listOf(42L, 43L), lastShowMessage = null, coreInfo = j_2(), settingInfo = o(),
        member = null, isInBox = false, bizExt = null, minIndexV2 = 0L, readIndexV2 = 0L, badgeCount = 0,
        members = emptyList(), rawConversation = ConversationInfoV2.Builder().build(),
    )
}
