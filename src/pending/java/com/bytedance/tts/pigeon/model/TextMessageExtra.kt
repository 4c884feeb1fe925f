/*
 * Carries only the sender role and message type of a text message, built from a string map by
 * create() and compared by value on both fields.
 */
package com.bytedance.tts.pigeon.model

import tooltip.TooltipBundle

class TextMessageExtra(
    override val senderRole: Int,
    override val type: String
) : TooltipBundle(senderRole, type) {
    companion object {

        /**
         * A missing or non-integer "sender_role" falls back to -999 and a missing "type" to
         * "unknow", the same fallbacks VideoMessageExtra.create() uses.
         */
        fun create(map: Map<String, String>): TextMessageExtra {
            return TextMessageExtra(
                senderRole = map["sender_role"]?.toIntOrNull() ?: -999,
                type = map["type"] ?: "unknow"
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextMessageExtra) return false

        if (senderRole != other.senderRole) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = senderRole
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "TextMessageExtra(senderRole=$senderRole, type=$type)"
    }
}
