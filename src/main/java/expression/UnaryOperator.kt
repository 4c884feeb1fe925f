/*
 * Contract for one-operand tests that return a boolean or a failure.
 */
package expression

interface UnaryOperator : Operator {
    fun evaluate(param: Value): Result<Boolean>
}
