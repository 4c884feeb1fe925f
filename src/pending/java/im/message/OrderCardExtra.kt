/*
 * Represents a shared order card that converts to and from a string map. toMap and fromMap use the
 * same key names, and fromMap fills defaults for absent values.
 */
package im.message

data class OrderCardExtra(
    val orderId: String,
    override val senderRole: Int,
    private val starlingContentKey: String = "ecom_feige_im_cell_shared_order",
    val skuId: String = "",
    override val type: String = "order_card"
    ) : MessageExtra(senderRole, type) {

    /**
     * Writes a fixed PIGEON_BIZ_TYPE of "1" but no sku_id, so calling fromMap on this output
     * yields an empty skuId.
     */
    fun toMap() : Map<String, String> {
        return mapOf(
            "order_id" to orderId,
            "starling_content_key" to starlingContentKey,
            "sender_role" to senderRole.toString(),
            "type" to type,
            "PIGEON_BIZ_TYPE" to "1"
        )
    }

    companion object {
        fun fromMap(map: Map<String?, String?>): OrderCardExtra {
            val orderId: String = map["order_id"] ?: ""
            val senderRole: Int = map["sender_role"]?.toIntOrNull() ?: -999
            val type: String = map["type"] ?: "unknow"
            val skuId:  String = map["sku_id"] ?: ""
            // Unlike the other string fields, an absent content key falls back to the constructor
            // default, not to an empty string.
            val starlingContentKey: String = map["starling_content_key"] ?: "ecom_feige_im_cell_shared_order"

            // The parsed content key and type fill their own slots.
            return OrderCardExtra(orderId, senderRole, starlingContentKey, skuId, type)
        }
    }
}
