/*
 * Equality that converts the left value to the right value's kind before comparing, and so never
 * fails.
 */
package expression

object EqualsOp : BinaryOperator {
    override fun evaluate(left: Value, right: Value): Result<Boolean> {
        // For example, BoolType(true) against FloatType 1.0 compares 1.0 == 1.0, which gives true.
        val result = when (right) {
            NullType -> left == NullType
            is BoolType -> left.isTruthy() == right.value
            is StringType -> left.toText() == right.value
            is FloatType -> left.toDouble() == right.value
            is IntegerType -> left.toLong() == right.value
        }
        return Result.success(result)
    }
}
