/*
 * Parses a greeting question's extra data from a string map and fills each absent key with a
 * fallback: -999 for a missing or non-numeric role, "unknow" for type and an empty question id.
 */
package im.message

private const val KEY_SENDER_ROLE = "sender_role"
private const val KEY_TYPE = "type"
private const val KEY_QUESTION_ID = "question_id"

/**
 * @param questionId 问题id
 */
internal data class GreetingQuestionExtra(
    val questionId: String,
    override val senderRole: Int,
    override val type: String
) : GreetingExtra(senderRole, type) {

    companion object {
        fun fromMap(map: Map<String, String>): GreetingQuestionExtra {
            val senderRole = map[KEY_SENDER_ROLE]?.toIntOrNull() ?: -999
            val type = map[KEY_TYPE] ?: "unknow"
            val questionId = map[KEY_QUESTION_ID] ?: ""
            return GreetingQuestionExtra(questionId, senderRole, type)
        }
    }
}
