package com.bytedance.im.core.proto

import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** A conversation as the server lists it, with its settings, first members and last message, off the wire and back. */
class ConversationInfoWithMessageTest {

    @Test
    fun aListedConversationReadsBackWithItsSettingsMembersAndMessage() {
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
        val sent = ConversationInfoWithMessage.Builder()
            .conversation_info(info)
            .messages(listOf(MessageBody.Builder().conversation_id("0:1:2:3").server_message_id(7L).content("hi").build()))
            .build()

        val read = ConversationInfoWithMessage.ADAPTER.decode(ConversationInfoWithMessage.ADAPTER.encode(sent))

        assertEquals(sent, read)
        val readInfo = read.conversation_info
        assertEquals("1", readInfo.conversation_setting_info.ext["a:s_is_in_box"])
        assertEquals(41L, readInfo.conversation_setting_info.read_index_v2)
        assertEquals(listOf(1L, 2L), readInfo.first_page_participants.participants.map { it.user_id })
        assertFalse(readInfo.first_page_participants.has_more)
        assertEquals("hi", read.messages.single().content)
    }
}
