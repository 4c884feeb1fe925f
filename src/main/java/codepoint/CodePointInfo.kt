/*
 * Immutable pair of an optional call site and an optional caller tag array.
 */
package codepoint

data class CodePointInfo constructor(val callSite: String?, val callerTag: Array<String>?)
