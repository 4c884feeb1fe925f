/*
 * Holds an optional map of path-to-validity flags and an optional key-value pair.
 */
package app.sdk.core

internal data class InstructionParserData(
    val pathToKeyValidityMap: Map<String, Boolean>? = null,
    val keyValue: Pair<String, Any?>? = null
)
