/*
 * Internal record that holds a single left-side Value.
 */
package expression

internal data class IdentifierParsed(val left: Value)
