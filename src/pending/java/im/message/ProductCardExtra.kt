package im.message

data class ProductCardExtra (
    val goodsId: String,
    override val senderRole: Int,
    private val starlingContentKey: String = "ecom_feige_im_cell_shared_product",
    override val type: String = "goods_card"
) : MessageExtra(senderRole, type) {

    /**
     * Writes the keys fromMap reads (goods_id, starling_content_key, sender_role, type), plus a fixed
     * PIGEON_BIZ_TYPE of "1".
     */
    fun toMap() : Map<String, String> {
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
         * A missing goods_id gives "", and a missing or non-integer sender_role gives -999.
         */
        fun fromMap(map: Map<String?, String?>): ProductCardExtra  {
            val goodsId: String = map["goods_id"] ?: ""
            val senderRole: Int = map["sender_role"]?.toIntOrNull() ?: -999
            val type: String = map["type"] ?: "unknow"
            val starlingContentKey: String = map["starling_content_key"] ?: "ecom_feige_im_cell_shared_product"

            // The parsed content key and type fill their own slots.
            return ProductCardExtra(goodsId, senderRole, starlingContentKey, type)
        }
    }
}
