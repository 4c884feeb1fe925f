/*
 * Splits a condition string into tokens lazily. Each step looks at one character and consumes a
 * run: whitespace is dropped, a quoted string is unescaped into its own buffer, and digits,
 * operator characters, brackets, commas and identifiers become slices of the input. An unexpected
 * character throws an Error while the sequence is being consumed, not when it is created.
 */
package expression

class ExprTokenizer(
    private val expr: String,
) {

    /**
     * The sequence builder runs only as tokens are requested, so pos persists across yields.
     */
    fun asSequence(): Sequence<ExprToken> = sequence {
        var pos = 0
        while (pos < expr.length) {
            val start = pos
            val c = expr[pos++]
            // Whitespace runs are skipped without yielding a token.
            if (c.isWhitespace()) {
                while (pos < expr.length && expr[pos].isWhitespace())
                    pos++
            } else if (c == '\'') {
                // 跳过起始的单引号
                val buffer = StringBuilder()
                // curStr is true right after a backslash, so the next character is kept literally,
                // even a quote or another backslash.
                var curStr = false
                val nextStr = fun(c: Char): Boolean {
                    return if (curStr) {
                        curStr = false
                        buffer.append(c)
                        true
                    } else {
                        if (c == '\\') {
                            curStr = true
                            true
                        } else {
                            if (c != '\'') {
                                buffer.append(c)
                                true
                            } else {
                                // Returning false breaks the loop before its pos++, so the closing
                                // quote is consumed here.
                                pos++
                                false
                            }
                        }
                    }
                }

                // If no closing quote appears, the string runs to the end of the input without an
                // error.
                while (pos < expr.length) {
                    if (!nextStr(expr[pos]))
                        break
                    pos++
                }

                // The token's source is the unescaped buffer, so text is the content: 'it\'s'
                // gives it's.
                yield(ExprToken(buffer.toString(), 0, buffer.length, TokenType.STRING))
            } else {
                val type: TokenType
                // A '-' directly before a digit starts a negative number; digits and dots are
                // taken without checking their order, so '-3.5' and '1.2.3' are each one NUMBER
                // token.
                if (c.isDigit() || (c == '-' && pos < expr.length && expr[pos].isDigit())) {
                    while (pos < expr.length && (expr[pos].isDigit() || expr[pos] == '.'))
                        pos++

                    type = TokenType.NUMBER
                } else if (c.isOperatorChar() || c == '&') {
                    // '&' may start an operator token but not continue one; runs such as '!=' or
                    // '>=' become one token.
                    while (pos < expr.length && expr[pos].isOperatorChar())
                        pos++

                    type = TokenType.OPERATOR
                } else {
                    type = when (c) {
                        '[' -> {
                            TokenType.ARRAY_START
                        }

                        ']' -> {
                            TokenType.ARRAY_END
                        }

                        ',' -> {
                            TokenType.ARRAY_SEPARATOR
                        }

                        else -> {
                            if (c.isLetter() || c == '_') {
                                while (
                                    pos < expr.length && (expr[pos].isLetter() || expr[pos].isDigit() || expr[pos] == '_')
                                )
                                    pos++

                                TokenType.IDENTIFIER
                            } else {
                                // pos was already advanced past c, so pos - 1 is its index.
                                throw Error("Syntax error, unknown char '$c' at '${pos - 1}'")
                            }
                        }
                    }
                }

                yield(ExprToken(expr, start, pos, type))
            }
        }
    }

    private fun Char.isOperatorChar() = when (this) {
        '<', '>', '=', '?', '~', '!', '$', '^' -> true
        else -> false
    }
}
