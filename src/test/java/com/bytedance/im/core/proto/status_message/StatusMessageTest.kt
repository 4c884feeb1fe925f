/*
 * Encodes a StatusMessage whose value holds an encoded RefreshAllMessageValue, decodes it, and
 * then decodes the value bytes to reach the reset type and reason.
 */
package com.bytedance.im.core.proto.status_message

import okio.ByteString
import okio.ByteString.Companion.toByteString
import org.junit.Assert.assertEquals
import org.junit.Test

/** A status message asking for a reset of all messages, off the wire and back. */
class StatusMessageTest {

    @Test
    fun aRefreshAllStatusMessageReadsBackWithItsResetTypeAndReason() {
        val value = RefreshAllMessageValue(RefreshAllMessagesResetType.AtOnce, "cold_storage_migrate")
        // The arguments are positional: type 7, an empty byte string, the encoded value, and
        // version 42, matching the type and version assertions below.
        val sent = StatusMessage(7, ByteString.EMPTY, RefreshAllMessageValue.ADAPTER.encode(value).toByteString(), 42L)

        val read = StatusMessage.ADAPTER.decode(StatusMessage.ADAPTER.encode(sent))
        assertEquals(7, read.type)
        assertEquals(42L, read.version)
        val readValue = RefreshAllMessageValue.ADAPTER.decode(read.value)
        assertEquals(RefreshAllMessagesResetType.AtOnce, readValue.reset_type)
        assertEquals("cold_storage_migrate", readValue.reason)
    }
}
