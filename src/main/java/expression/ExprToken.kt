/*
 * Holds a token as a range of its source string, with text sliced anew on each read.
 */
package expression

data class ExprToken(
    val expr: String,
    val start: Int,
    val end: Int,
    val type: TokenType
) {
    val text: String
        get() = expr.substring(start, end)
}
