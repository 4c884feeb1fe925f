/*
 * Binary operator object that delegates to compare with both flags false.
 */
package expression

object OrOp : BinaryOperator {
    override fun evaluate(
        left: Value,
        right: Value,
    ): Result<Boolean> = compare(false, false, left, right)
}
