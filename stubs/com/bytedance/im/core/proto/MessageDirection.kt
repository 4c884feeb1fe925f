// Stand-in for the IM SDK's protocol: which way a conversation's message page goes from its anchor (this build's
// numbers, as the chat kit's MessageSortOrder sends them: 0 towards older messages, 1 towards newer), or the newest
// page with no anchor.
package com.bytedance.im.core.proto

enum class MessageDirection(val value: Int) {
    OLDER(0),
    NEWER(1),
    FROM_LATEST(2);

    companion object {
        /** An unknown number gives null. */
        @JvmStatic
        fun fromValue(value: Int): MessageDirection? = values().firstOrNull { it.value == value }
    }
}
