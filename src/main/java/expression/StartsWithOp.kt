/*
 * Tests a text prefix; the left value goes through toText, so IntegerType(42) starts with
 * StringType("4").
 */
package expression

object StartsWithOp : BinaryOperator {
    override fun evaluate(
        left: Value,
        right: Value,
    ): Result<Boolean> = if (right is StringType) Result.success(left.toText().startsWith(right.value)) else {
        Result.failure(
            IllegalArgumentException("StartsWithOp only support string type!"),
        )
    }
}
