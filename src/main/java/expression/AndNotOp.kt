/*
 * Binary operator object that delegates to compare, passing flags true and false.
 */
package expression

object AndNotOp : BinaryOperator {
    override fun evaluate(
        left: Value,
        right: Value,
    ): Result<Boolean> = compare(true, false, left, right)
}
