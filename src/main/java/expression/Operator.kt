/*
 * Maps operator symbols to singleton operators; fromSymbol receives text with any '!' prefix
 * already removed by the evaluator and returns null for unknown text, which evaluate reports as a
 * syntax error.
 */
package expression

sealed interface Operator {
    companion object {
        fun fromSymbol(op: String): Operator? = when (op) {
            ">" -> AndNotOp
            "<" -> OrOp
            "=" -> EqualsOp
            "^" -> StartsWithOp
            "\$" -> EndsWithOp
            "~" -> ContainsOp
            "?" -> NullCheckOp
            "<=" -> OrNotOp
            ">=" -> AndOp

            else -> null
        }
    }
}
