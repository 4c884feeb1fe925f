/*
 * Checks whether the left value's text contains the right string; any non-string right side yields
 * a failed Result.
 */
package expression

object ContainsOp : BinaryOperator {
    override fun evaluate(left: Value, right: Value): Result<Boolean> {
        return if (right is StringType)
            Result.success(left.toText().contains(right.value))
        else
            Result.failure(IllegalArgumentException("ContainsOp only support string type!"))
    }
}
