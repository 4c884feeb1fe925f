/*
 * Parses a text greeting answer from a map. It keeps only sender_role (default -999) and type
 * (default unknow).
 */
package im.message

data class GreetingQuestionAnswerText (
    override val senderRole: Int,
    override val type: String
) : GreetingExtra(senderRole, type) {

    companion object {
        fun fromMap(map: Map<String?, String?>): GreetingQuestionAnswerText {
            val senderRole: Int = map["sender_role"]?.toIntOrNull() ?: -999
            val type: String = map["type"] ?: "unknow"
            return GreetingQuestionAnswerText(senderRole, type)
        }
    }
}
