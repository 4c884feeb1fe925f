/*
 * Contract for two-operand tests that return a boolean or a failure.
 */
package expression

interface BinaryOperator : Operator {
    fun evaluate(left: Value, right: Value): Result<Boolean>
}
