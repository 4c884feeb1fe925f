/*
 * Immutable result holder where every field has a default: PdpResult() gives code 0, an empty
 * message and null for all the rest.
 */
package app.pdp

import app.ruler.EvalResult

data class PdpResult(
    val code: Int = 0,
    val msg: String = "",
    val actionData: Any? = null,
    val context: Map<String, Any>? = null,
    val extraInfo: Map<String, Any>? = null,
    val rulerResult: EvalResult? = null
) {
}
