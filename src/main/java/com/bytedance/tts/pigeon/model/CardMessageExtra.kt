/*
 * Card message extra that travels as a string map: create reads it from a map and toMap writes it
 * back out.
 */
package com.bytedance.tts.pigeon.model

data class CardMessageExtra(
    val cardSubType: String = "-1",
    val cardParams: String = "",
    private val pigeonUid: String = "",
    override val senderRole: Int,
    private val starlingContentKey: String = "im_voucher_workbench_placeholder_voucher_card2",
    override val type: String = "card",
) : BaseMessageExtra(senderRole, type) {
    companion object {

        /**
         * Only sender_role, starling_content_key and type are read from the map. cardSubType,
         * cardParams and pigeonUid keep their defaults "-1", "" and "".
         */
        fun create(
            map: Map<String, String>,
        ): CardMessageExtra {
            val senderRole = map["sender_role"]?.toIntOrNull() ?: -999
            val starlingContentKey = map["starling_content_key"] ?: "im_voucher_workbench_placeholder_voucher_card2"
            val type = map["type"] ?: "unknow"
            return CardMessageExtra(
                senderRole = senderRole,
                starlingContentKey = starlingContentKey,
                type = type
            )
        }
    }

    fun toMap(): Map<String, String> {
        // Writes four keys and adds PIGEON_BIZ_TYPE as "1", which create does not read back.
        return mapOf("starling_content_key" to starlingContentKey,
            "sender_role" to senderRole.toString(),
            "type" to type,
            "PIGEON_BIZ_TYPE" to "1")
    }
}
