/*
 * Holds the sender role and type shared by message extras; fromMap reads both from a string map,
 * using -999 and "unknow" when absent.
 */
package im.message

private const val KEY_TYPE = "type"
private const val KEY_SENDER_ROLE = "sender_role"

open class MessageExtra(
    open val senderRole: Int,
    open val type: String
) {

    companion object {
        fun fromMap(map: Map<String, String>): MessageExtra {
            val senderRole = map[KEY_SENDER_ROLE]?.toIntOrNull() ?: -999
            val type = map[KEY_TYPE] ?: "unknow"
            return MessageExtra(senderRole, type)
        }
    }
}
