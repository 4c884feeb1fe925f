/*
 * Answer types, each carrying a private Int code: reserved 0 and fallback 1.
 */
package app.chat.model

enum class AnswerType(private val value: Int) {
    ANSWER_TYPE_RESERVED(0),
    ANSWER_TYPE_FALLBACK(1),
}
