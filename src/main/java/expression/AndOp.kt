/*
 * Same delegation as AndNotOp, but passes true for both compare flags.
 */
package expression

object AndOp : BinaryOperator {
    override fun evaluate(
        left: Value,
        right: Value,
    ): Result<Boolean> = compare(true, true, left, right)
}
