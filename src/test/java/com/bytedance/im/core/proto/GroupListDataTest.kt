/*
 * A GroupListData page is built with one conversation, its settings, two first-page participants
 * and one message carrying an image. The page is encoded and decoded with Wire's adapter. The
 * checks then read nested fields from the decoded copy rather than the original, so each value
 * must survive the round trip.
 */
package com.bytedance.im.core.proto

import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/**
 * A page of a conversation group as the server lists it: each conversation with its settings, first
 * members and last message (with its media), off the wire and back.
 */
class GroupListDataTest {

    @Test
    fun aGroupPageReadsBackWithItsConversationsSettingsMembersAndMessages() {
        // Carries a settings ext entry, both read indexes, two participants with has_more false,
        // and biz_ext bytes.
        val info = ConversationInfoV2.Builder()
            .conversation_id("0:1:2:3")
            .conversation_short_id(3L)
            .conversation_type(1)
            .inbox_type(0)
            .is_participant(true)
            .participants_count(2)
            .conversation_core_info(ConversationCoreInfo.Builder().conversation_id("0:1:2:3").status(0).build())
            .conversation_setting_info(ConversationSettingInfo.Builder().ext(mapOf("a:s_is_in_box" to "1")).read_index(40L).read_index_v2(41L).build())
            .first_page_participants(ParticipantsPage.Builder()
                .participants(listOf(Participant.Builder().user_id(1L).build(), Participant.Builder().user_id(2L).build()))
                .has_more(false).build())
            .biz_ext("biz".encodeUtf8())
            .build()
        val image = MediaInfo.Builder().id("tos-img-1").type(MediaType.IMG).build()
        val message = MessageBody.Builder().conversation_id("0:1:2:3").server_message_id(7L).content("hi")
            .media_info_list(listOf(image)).build()
        val sent = GroupListData.Builder()
            .group_name(GroupNameDefinition(5L, "starred"))
            .cursor(100L)
            .has_more(true)
            .total_count(1)
            .conversations(listOf(ConversationInfoWithMessage.Builder().conversation_info(info).messages(listOf(message)).build()))
            .build()

        // Encodes to bytes and decodes them into a new object.
        val read = GroupListData.ADAPTER.decode(GroupListData.ADAPTER.encode(sent))

        // Equal in every field, including the nested settings, participants and biz_ext.
        assertEquals(info, read.conversations.single().conversation_info)
        assertEquals("starred", read.group_name.custom_group_name)
        val readInfo = read.conversations.single().conversation_info
        assertEquals("1", readInfo.conversation_setting_info.ext["a:s_is_in_box"])
        assertEquals(41L, readInfo.conversation_setting_info.read_index_v2)
        assertEquals(listOf(1L, 2L), readInfo.first_page_participants.participants.map { it.user_id })
        assertFalse(readInfo.first_page_participants.has_more)
        val readMessage = read.conversations.single().messages.single()
        assertEquals("hi", readMessage.content)
        // The media type survives inside the message's media list.
        assertEquals(MediaType.IMG, readMessage.media_info_list.single().type)
    }
}
