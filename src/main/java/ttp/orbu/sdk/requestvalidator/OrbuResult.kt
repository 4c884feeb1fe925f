/*
 * Sealed outcome with a code and a reason: 0 means success, 1 rejected, 2 invalid dataflow id;
 * Error carries any code with an empty reason.
 */
package ttp.orbu.sdk.requestvalidator

import androidx.annotation.Keep

@Keep
sealed class OrbuResult(val code: Int, val reason: String) {
    object Success : OrbuResult(code = 0, reason = "")
    object Rejected : OrbuResult(code = 1, reason = "REJECTED")
    object InvalidDataflowId : OrbuResult(
        code = 2,
        reason = "INVALID DATAFLOWID"
    )

    class Error(code: Int) : OrbuResult(code = code, reason = "")

    companion object
}
