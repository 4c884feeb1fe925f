/*
 * Reads sender_role and type from a string map. A missing or non-numeric sender_role becomes -999,
 * and a missing type becomes "unknow".
 */
package com.bytedance.tts.pigeon.model

import im.message.MessageExtra

open class BaseMessageExtra(override val senderRole: Int, override val type: String) : MessageExtra(senderRole, type) {

    companion object {
        fun create(map: Map<String, String>): BaseMessageExtra =
            BaseMessageExtra(map["sender_role"]?.toIntOrNull() ?: -999,
                             map["type"] ?: "unknow")
    }
}
