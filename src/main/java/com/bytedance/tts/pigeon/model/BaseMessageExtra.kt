package com.bytedance.tts.pigeon.model

open class BaseMessageExtra(open val senderRole: Int, open val type: String) {

    companion object {
        /**
         * A missing or non-numeric sender_role becomes -999, and a missing type becomes "unknow".
         * The other extras' factories use the same fallbacks.
         */
        fun create(map: Map<String, String>): BaseMessageExtra =
            BaseMessageExtra(map["sender_role"]?.toIntOrNull() ?: -999,
                             map["type"] ?: "unknow")
    }
}
