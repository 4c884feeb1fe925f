/*
 * Converts a card message's extra data to and from a flat string map, with toMap and fromMap
 * sharing the private key constants so that an entry written by one is found by the other.
 */
package im.message

private const val KEY_STARLING_CONTENT_KEY = "starling_content_key"
private const val KEY_SENDER_ROLE = "sender_role"
private const val KEY_TYPE = "type"
private const val KEY_PIGEON_BIZ_TYPE = "PIGEON_BIZ_TYPE"
private const val KEY_PIGEON_BIZ_VALUE = "1"

internal data class CardMessageExtra(
    val cardSubType: String = "-1",
    val cardParams: String = "",
    val pigeonUid: String = "",
    override val senderRole: Int,
    val starlingContentKey: String = "im_voucher_workbench_placeholder_voucher_card2",
    override val type: String = "card"
) : MessageExtra(senderRole, type) {

    /**
     * Writes only four entries, so cardSubType, cardParams and pigeonUid come back as their
     * defaults after a round trip through fromMap.
     */
    fun toMap(): Map<String, String> {
        return mapOf(
            KEY_STARLING_CONTENT_KEY to starlingContentKey,
            KEY_SENDER_ROLE to senderRole.toString(),
            KEY_TYPE to type,
            KEY_PIGEON_BIZ_TYPE to KEY_PIGEON_BIZ_VALUE
        )
    }

    companion object {
        fun fromMap(map: Map<String, String>): CardMessageExtra {
            // A missing or non-numeric role, such as "abc", becomes -999.
            val senderRole = map[KEY_SENDER_ROLE]?.toIntOrNull() ?: -999
            val starlingContentKey = map[KEY_STARLING_CONTENT_KEY]
                ?: "im_voucher_workbench_placeholder_voucher_card2"
            // A missing type becomes "unknow", not the constructor default "card".
            val type = map[KEY_TYPE] ?: "unknow"
            return CardMessageExtra(
                senderRole = senderRole,
                starlingContentKey = starlingContentKey,
                type = type
            )
        }
    }
}
