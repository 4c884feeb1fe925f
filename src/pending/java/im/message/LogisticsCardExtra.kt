/*
 * Parses a logistics card from a string map. An absent order_id or fulfillment_type becomes an
 * empty string, an unparseable sender_role becomes -999 and a missing type becomes unknow.
 */
package im.message

data class LogisticsCardExtra(
    val orderId : String,
    val fulfillmentType: String,
    override val senderRole: Int,
    override val type: String
) : MessageExtra (senderRole, type) {

    companion object {
        fun fromMap(map: Map<String?,String?>) : LogisticsCardExtra {
            val orderId = map["order_id"] ?: ""
            val fulfillmentType = map["fulfillment_type"] ?: ""
            val senderRole: Int = map["sender_role"]?.toIntOrNull() ?: -999
            val type = map["type"] ?: "unknow"
            return LogisticsCardExtra(orderId?: "", fulfillmentType?: "", senderRole, type)
        }
    }
}
