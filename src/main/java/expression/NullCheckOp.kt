/*
 * Unary operator that always succeeds, true only for the NullType object.
 */
package expression

object NullCheckOp : UnaryOperator {
    override fun evaluate(param: Value): Result<Boolean> = Result.success(
        param == NullType,
    )
}
