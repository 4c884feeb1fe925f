/*
 * Defines numbered cursor chain kinds and maps a protobuf CursorType onto them, sending every type
 * except the three chain cursor types to UNKNOWN.
 */
package com.bytedance.im.core.internal.utils

import com.bytedance.im.core.proto.CursorType

/**
 * Cursor chain types; [fromCursorType] maps a [CursorType] onto one.
 */
enum class CursorChainType(val value: Int) {
    UNKNOWN(0),
    USER_CHAIN(1),
    RECENT_CONV_CHAIN(2),
    STATUS_MSG_CHAIN(3),
    /**
     * fromCursorType never returns CONVERSATION_CHAIN.
     */
    CONVERSATION_CHAIN(4);

    companion object {
        fun fromCursorType(cursorType: CursorType): CursorChainType {
            return when (cursorType) {
                CursorType.CURSOR_TYPE_USER_MSG_CHAIN -> USER_CHAIN
                CursorType.CURSOR_TYPE_RECENT_CONV_CHAIN -> RECENT_CONV_CHAIN
                CursorType.CURSOR_TYPE_STATUS_MSG_CHAIN -> STATUS_MSG_CHAIN
                else -> UNKNOWN
            }
        }
    }
}
