// Stand-in for the IM SDK's protocol: which way a conversation's message page goes from its anchor (this build's
// numbers, as the chat kit's MessageSortOrder sends them: 0 towards older messages, 1 towards newer), or the newest
// page with no anchor; a range request carries it on the wire (ADAPTER).
package com.bytedance.im.core.proto

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.WireEnum

enum class MessageDirection(override val value: Int) : WireEnum {
    OLDER(0),
    NEWER(1),
    FROM_LATEST(2);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<MessageDirection> = object : EnumAdapter<MessageDirection>(MessageDirection::class.java) {
            override fun fromValue(value: Int): MessageDirection? = MessageDirection.fromValue(value)
        }

        /** An unknown number gives null. */
        @JvmStatic
        fun fromValue(value: Int): MessageDirection? = values().firstOrNull { it.value == value }
    }
}
