/*
 * A CommonRequest is encoded with Wire's adapter and decoded again, and the copy must equal the
 * original. The command parameters are placed into the body under field number 690 with putBody.
 * They come back as unknown fields of the decoded body, and ProtoReader parses them from those raw
 * bytes.
 */
package com.bytedance.im.core.proto

import com.squareup.wire.ProtoReader
import okio.Buffer
import okio.ByteString.Companion.toByteString
import org.junit.Assert.assertEquals
import org.junit.Test

/** A client request as the retry queue stores it (its encoding) and reads it back. */
class CommonRequestTest {

    @Test
    fun aStoredRequestReadsBackWithItsHeadersAndTheCommandBodyUnderItsNumber() {
        // The command parameters: cursor 5 and limit 20.
        val page = GroupListReqParam.Builder().cursor(5L).limit(20).build()
        val sent = CommonRequest.Builder()
            .cmd(IMCMD.GET_CONVERSATION_GROUP_LIST.value)
            .inbox_type(0)
            .refer(Refer.ANDROID)
            .device_id("did-1")
            .token("tok")
            .headers(mapOf("IMSDK-User-ID" to "42", "retry" to "refresh_conv"))
            .auth_type(AuthType.fromValue(0))
            .body(ConversationRequest2.Builder().putBody(690, GroupListReqParam.ADAPTER, page).build())
            .build()

        val read = CommonRequest.ADAPTER.decode(CommonRequest.ADAPTER.encode(sent).toByteString())

        assertEquals(sent, read)
        // The command is sent as its number, 613 for GET_CONVERSATION_GROUP_LIST.
        assertEquals(613, read.cmd)
        assertEquals("42", read.headers["IMSDK-User-ID"])
        // Auth type 0 decodes as TOKEN.
        assertEquals(AuthType.TOKEN, read.auth_type)
        // Parses the unknown-field bytes as one message; the 690 tag must be followed by nothing,
        // so nextTag gives -1.
        val body = ProtoReader(Buffer().write(read.body.unknownFields))
        val token = body.beginMessage()
        assertEquals(690, body.nextTag())
        val readPage = GroupListReqParam.ADAPTER.decode(body)
        assertEquals(5L, readPage.cursor)
        assertEquals(20, readPage.limit)
        assertEquals(-1, body.nextTag())
        body.endMessage(token)
    }
}
