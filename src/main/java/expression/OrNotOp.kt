/*
 * Binary operator object that delegates to compare, passing flags false and true.
 */
package expression

object OrNotOp : BinaryOperator {
    override fun evaluate(
        left: Value,
        right: Value,
    ): Result<Boolean> = compare(false, true, left, right)
}
