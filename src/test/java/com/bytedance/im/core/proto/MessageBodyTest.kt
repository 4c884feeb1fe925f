/*
 * Round-trips a server message body through its Wire adapter. The body's content_pb holds an
 * encoded StatusMessage, and that message's value holds an encoded RefreshAllMessageValue, so
 * reading the reset type back takes a decode of each layer in turn. A field number the generated
 * class does not declare is then added through the builder, and it must survive a second encode
 * and decode.
 */
package com.bytedance.im.core.proto

import com.bytedance.im.core.proto.status_message.RefreshAllMessageValue
import com.bytedance.im.core.proto.status_message.RefreshAllMessagesResetType
import com.bytedance.im.core.proto.status_message.StatusMessage
import okio.ByteString
import okio.ByteString.Companion.toByteString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** A message as the server sends it, off the wire and back, with the status message it carries. */
class MessageBodyTest {

    @Test
    fun aStatusMessageBodyReadsBackWithItsExtAndThePayloadItCarries() {
        // The status value is itself the encoded bytes of a RefreshAllMessageValue, so this nests
        // one message two levels down inside the body.
        val status = StatusMessage(7, ByteString.EMPTY,
            RefreshAllMessageValue.ADAPTER.encode(RefreshAllMessageValue(RefreshAllMessagesResetType.AtOnce, "migrate")).toByteString(), 3L)
        val sent = MessageBody.Builder()
            .conversation_id("0:1:2:3")
            .conversation_short_id(3L)
            .server_message_id(9001L)
            .message_type(8)
            .sender(42L)
            .content_pb(StatusMessage.ADAPTER.encode(status).toByteString())
            .ext(mapOf("s:client_message_id" to "uuid-1", "s:server_message_id" to "9001"))
            .version(2L)
            .build()

        // Wire message equality compares every declared field and the unknown fields too, so a
        // field lost on the way would fail the next assertion.
        val read = MessageBody.ADAPTER.decode(MessageBody.ADAPTER.encode(sent))

        assertEquals(sent, read)
        assertEquals("uuid-1", read.ext["s:client_message_id"])
        assertEquals(9001L, read.server_message_id)
        // The body carries its payload only in content_pb, so the content field, never set, reads
        // back as null.
        assertNull(read.content)
        val readStatus = StatusMessage.ADAPTER.decode(read.content_pb)
        assertEquals(7, readStatus.type)
        assertEquals(RefreshAllMessagesResetType.AtOnce, RefreshAllMessageValue.ADAPTER.decode(readStatus.value).reset_type)
        // a field this client does not know passes through a re-encode unchanged
        val withNewField = read.newBuilder().addUnknownField(99, com.squareup.wire.FieldEncoding.VARINT, 5L).build()
        // Field 99 is kept in the message's unknown fields; equality after this round trip shows
        // it was written out again and read back.
        assertEquals(withNewField, MessageBody.ADAPTER.decode(MessageBody.ADAPTER.encode(withNewField)))
    }
}
