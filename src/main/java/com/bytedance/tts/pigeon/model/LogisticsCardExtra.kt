/*
 * Carries an order id and fulfillment type for a logistics card; create fills them from a string
 * map, using empty strings, -999 for a missing or non-integer role, and "unknow" for type.
 */
package com.bytedance.tts.pigeon.model

data class LogisticsCardExtra(
    val orderId: String,
    val fulfillmentType: String,
    override val senderRole: Int,
    override val type: String
) : BaseMessageExtra(senderRole, type) {
    companion object {
        fun create(map: Map<String, String>): LogisticsCardExtra {
            return LogisticsCardExtra(
                orderId = map["order_id"] ?: "",
                fulfillmentType = map["fulfillment_type"] ?: "",
                senderRole = map["sender_role"]?.toIntOrNull() ?: -999,
                type = map["type"] ?: "unknow"
            )
        }
    }
}
