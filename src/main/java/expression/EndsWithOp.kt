/*
 * Checks whether the left value's text ends with the right string; any non-string right side
 * yields a failed Result.
 */
package expression

object EndsWithOp : BinaryOperator {
    override fun evaluate(left: Value, right: Value): Result<Boolean> {
        return if (right is StringType)
            Result.success(left.toText().endsWith(right.value))
        else
            Result.failure(IllegalArgumentException("EndsWithOp only support string type!"))
    }
}
