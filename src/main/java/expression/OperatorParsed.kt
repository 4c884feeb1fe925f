/*
 * Internal record that pairs a left Value with an operator and a negation flag.
 */
package expression

internal data class OperatorParsed(val left: Value, val not: Boolean, val op: BinaryOperator)
