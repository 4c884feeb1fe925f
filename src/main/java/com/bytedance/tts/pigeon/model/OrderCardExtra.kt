package com.bytedance.tts.pigeon.model

data class OrderCardExtra constructor(
    val orderId: String,
    override val senderRole: Int,
    val starlingContentKey: String = "ecom_feige_im_cell_shared_order",
    val skuId: String = "",
    override val type: String = "order_card",
) : BaseMessageExtra(senderRole, type) {

    /**
     * skuId is not written out, so a map from here re-created by create() loses it.
     */
    fun toParamMap(): Map<String, String> {
        return mapOf(
            "order_id" to orderId,
            "starling_content_key" to starlingContentKey,
            "sender_role" to senderRole.toString(),
            "type" to type,
            "PIGEON_BIZ_TYPE" to "1"
        )
    }

    companion object {
        /**
         * A map produced by toParamMap() keeps its content key; its "type" is not read back.
         */
        fun create(map: Map<String, String>): OrderCardExtra {
            // The map's "starling_content_key" value fills the starling content key; type keeps its default.
            return OrderCardExtra(
                orderId = map["order_id"] ?: "",
                senderRole = map["sender_role"]?.toIntOrNull() ?: -999,
                starlingContentKey = map["starling_content_key"] ?: "unknow",
                skuId = map["sku_id"] ?: ""
            )
        }
    }
}
