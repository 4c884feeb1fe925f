package com.bytedance.tts.pigeon.model

data class ProductCardExtra constructor(
    val goodsId: String,
    override val senderRole: Int,
    val starlingContentKey: String = "ecom_feige_im_cell_shared_product",
    override val type: String = "goods_card",
) : BaseMessageExtra(senderRole, type) {

    /**
     * The "PIGEON_BIZ_TYPE" entry is ignored by create(), so it does not survive a round trip.
     */
    fun toParamMap(): Map<String, String> {
        return mapOf(
            "goods_id" to goodsId,
            "starling_content_key" to starlingContentKey,
            "sender_role" to senderRole.toString(),
            "type" to type,
            "PIGEON_BIZ_TYPE" to "1"
        )
    }

    companion object {
        /**
         * From a toParamMap() map, the stored content key is restored into starlingContentKey.
         */
        fun create(map: Map<String, String>): ProductCardExtra {
            // The map's "starling_content_key" value fills the starling content key; type keeps its default.
            return ProductCardExtra(
                goodsId = map["goods_id"]?: "",
                senderRole = map["sender_role"]?.toIntOrNull() ?: -999,
                starlingContentKey = map["starling_content_key"] ?: "unknow"
            )
        }
    }
}
