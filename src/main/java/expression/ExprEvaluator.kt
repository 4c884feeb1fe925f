/*
 * Evaluates a condition string against named parameters and tells whether every clause holds.
 * evaluate pulls tokens lazily from ExprTokenizer and runs a small state machine: an identifier is
 * resolved to a value, then an operator is read, and a binary operator also takes a single value
 * or a bracketed array as its right side. Clauses are joined with '&' and checked left to right.
 * The first false clause returns success(false) at once, without reading the rest, while syntax
 * and operator errors come back as Result.failure.
 */
package expression

/**
 * 条件表达式简单求值器
 *
 * 语法：
 * identifier [!]operator [array | single value] [&conditionExpr]
 *
 * array: '[1, 2, 3, 4]'
 * single value: '\'word-_\'', true, 5
 *
 */
class ExprEvaluator (
    stdParams: Map<String, () -> Value>
) {
    /**
     * Named value suppliers; resolveParam invokes one on every lookup, so its value is read when
     * the clause is evaluated.
     */
    private val functions = stdParams

    /**
     * Runs after each clause that held: only the end of input or an '&' token may follow, and the
     * '&' is consumed so the next token starts a new clause. Callers ignore the success value.
     */
    private fun parseAndTail(tokens: Iterator<ExprToken>): Result<Any> {
        if (!tokens.hasNext())
            return Result.success(true)

        val next = tokens.next()
        return if (next.type == TokenType.OPERATOR && next.text == "&")
            Result.success(true)
        else
            Result.failure(Error("Syntax error, except '&' or EOF, got '${next.text}'!"))
    }

    private fun resolveParam(
        dynamicParams: Map<String, String>,
        name: String
    ): Value {
        // Standard suppliers win over dynamic parameters of the same name, dynamic strings are
        // wrapped as StringType, and an unknown name becomes NullType rather than an error.
        return functions[name]?.invoke()
            ?: dynamicParams[name]?.let { StringType(it) }
            ?: NullType
    }

    /**
     * Called after '[' has been consumed; reads tokens until ']' and fails if input ends first.
     */
    private fun parseArray(tokens: Iterator<ExprToken>): Result<Array<Value>> {
        val out = mutableListOf<Value>()
        var isFirst = true
        while (tokens.hasNext()) {
            val token = tokens.next()
            if (token.type == TokenType.ARRAY_END)
                return Result.success(out.toTypedArray())

            // isFirst true means a value is expected; after a value only ',' is allowed, which
            // flips it back. For '[1, 2]' the tokens go value 1, separator, value 2, then ']'
            // returns both. A ']' is accepted at any point, so '[]' gives an empty array.
            if (!isFirst) {
                if (token.type != TokenType.ARRAY_SEPARATOR)
                    return Result.failure(Error("Syntax error, except array separator, got ${token.text}"))
                isFirst = true
                continue
            }

            parseSingleValue(token)
                .onSuccess { out += it }
                .onFailure { return Result.failure(it) }

            isFirst = false
        }

        return Result.failure(Error("Syntax error, except ']'."))
    }

    private fun parseSingleValue(token: ExprToken): Result<Value> {
        when (token.type) {
            TokenType.NUMBER -> {
                val s = token.text
                // Long parsing is tried first, so '5' becomes IntegerType and '1.5' falls through
                // to FloatType; text such as '1.2.3', which the tokenizer lets through, fails
                // both.
                return s.toLongOrNull()?.let { Result.success(IntegerType(it)) }
                    ?: s.toDoubleOrNull()?.let { Result.success(FloatType(it)) }
                    ?: Result.failure(Error("Invalid number $s!"))
            }

            TokenType.STRING -> return Result.success(StringType(token.text))
            TokenType.IDENTIFIER -> {
                val s = token.text
                // Only true and false are literals here; names are resolved only on the left side,
                // so any other identifier is an error.
                return when (s) {
                    "true" -> Result.success(BoolType(true))
                    "false" -> Result.success(BoolType(false))
                    else -> Result.failure(Error("Syntax error, invalid identifier here: $s"))
                }
            }

            else -> return Result.failure(Error("Syntax error, Single value excepted, but got ${token.text}"))
        }
    }

    /**
     * Empty or all-whitespace input yields success(true). The returns inside onSuccess and
     * onFailure lambdas leave evaluate itself, because those Result functions are inline.
     */
    fun evaluate(expr: String, dynamicParams: Map<String, String>): Result<Boolean> {
        val tokens = ExprTokenizer(expr).asSequence().iterator()

        // EmptyExpr expects an identifier, IdentifierParsed holds the resolved left value and
        // expects an operator, and OperatorParsed also holds the negation flag and a binary
        // operator and expects the right side.
        var curOp: Any = EmptyExpr
        while (tokens.hasNext()) {
            val token = tokens.next()

            if (curOp == EmptyExpr) {
                if (token.type != TokenType.IDENTIFIER)
                    return Result.failure(Error("Syntax error, except identifier, got ${token.text}"))

                curOp = IdentifierParsed(resolveParam(dynamicParams, token.text))
            } else if (curOp is IdentifierParsed) {
                if (token.type != TokenType.OPERATOR)
                    return Result.failure(Error("Syntax error, except operator, got ${token.text}"))

                val (param) = curOp as IdentifierParsed
                var s = token.text
                var hasNot = false
                // A leading '!' negates the operator, so '!=' becomes '=' with hasNot set; the
                // rest must be a known symbol.
                if (s.startsWith('!')) {
                    s = s.substring(1)
                    hasNot = true
                }

                val op = Operator.fromSymbol(s)
                    ?: return Result.failure(Error("Syntax error, except operator, got ${token.text}"))

                // 下一步处理不同的操作符: unary, binary
                when (op) {
                    is UnaryOperator -> {
                        op.evaluate(param)
                            .onSuccess {
                                val b = it as Boolean
                                // A clause fails when the result is false without '!' or true with
                                // '!', and a failing clause ends evaluation with false.
                                if (!hasNot && !b || hasNot && b)
                                    return Result.success(false)
                                parseAndTail(tokens).onFailure { return Result.failure(it) }
                            }
                            .onFailure { return Result.failure(it) }

                        // Reached only when the clause held and its tail was valid, so the next
                        // token must begin a new identifier.
                        curOp = EmptyExpr
                    }

                    is BinaryOperator -> curOp = OperatorParsed(param, hasNot, op)
                }

            } else if (curOp is OperatorParsed) {
                // BO: op, not, param
                // 当前 token 以右值解析
                var valueArray: Array<Value>? = null
                var value: Value? = null

                // The right side is either one literal token or, after '[', a whole array read by
                // parseArray.
                if (token.type != TokenType.ARRAY_START)
                    parseSingleValue(token)
                        .onSuccess { value = it }
                        .onFailure { return Result.failure(it) }
                else {
                    parseArray(tokens)
                        .onSuccess { valueArray = it }
                        .onFailure { return Result.failure(it) }
                }

                val (param, hasNot, op) = curOp as OperatorParsed
                if (value != null) {
                    // single value, to evaluate
                    op.evaluate(param, value)
                        .onFailure { return Result.failure(it) }
                        .onSuccess {
                            val b = it as Boolean
                            if (!hasNot && !b || hasNot && b)
                                return Result.success(false)
                            parseAndTail(tokens).onFailure { return Result.failure(it) }
                        }
                } else if (valueArray != null) {
                    // check evaluator result for whole array:
                    var noEq = true
                    // The array clause is true when any element compares true; the loop stops at
                    // the first match and returns at the first error. Example: with x equal to 2,
                    // 'x = [1, 2]' matches on the second element and holds, while 'x != [1, 2]'
                    // fails.
                    for (v in valueArray!!) {
                        val rs = op.evaluate(param, v)
                        val e = rs.exceptionOrNull()
                        if (e != null)
                            return Result.failure(e)
                        else {
                            if (rs.exceptionOrNull() != null)
                                return Result.failure(Error("Unreachable!"))

                            if (rs.getOrNull()!! as Boolean) {
                                noEq = false
                                break
                            }
                        }
                    }

                    // judge result for whole array:
                    if (!hasNot && noEq || hasNot && !noEq)
                        return Result.success(false)

                    parseAndTail(tokens).onFailure { return Result.failure(it) }
                } else {
                    return Result.failure(Error("Unreachable!"))
                }

                // reset status for next round:
                curOp = EmptyExpr
            }
        }

        // Input that ends mid-clause, such as 'a =' leaving OperatorParsed, is reported as
        // unterminated.
        if (curOp != EmptyExpr || tokens.hasNext())
            return Result.failure(Error("Syntax error, unterminated expression: $expr"))
        else
            return Result.success(true)
    }

}
