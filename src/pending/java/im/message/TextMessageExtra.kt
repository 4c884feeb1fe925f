/*
 * Holds a sender role and type on top of GreetingExtra. Equality covers both fields, and a factory
 * builds instances from a string map.
 */
package im.message

class TextMessageExtra(
    override val senderRole: Int,
    override val type: String,
) : GreetingExtra(senderRole, type) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextMessageExtra) return false
        if (senderRole != other.senderRole) return false
        if (type != other.type) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash combines role and then type with multiplier 31, using the same fields that
        // equals compares.
        var result = senderRole
        result = 31 * result + type.hashCode()
        return result
    }


    override fun toString(): String {
        return "TextMessageExtra(senderRole=$senderRole, type=$type)"
    }

    companion object {
        /**
         * 从 Map 转换为 TextMessageExtra
         */
        fun fromMap(map: Map<String, String>): TextMessageExtra {
            // A missing or non-numeric sender_role becomes -999, and a missing type becomes
            // "unknow", so fromMap never fails on absent keys.
            val senderRole = map["sender_role"]?.toIntOrNull() ?: -999
            val type = map["type"] ?: "unknow"
            return TextMessageExtra(
                senderRole = senderRole,
                type = type,
            )
        }
    }
}
