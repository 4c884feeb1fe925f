/*
 * Verification outcome event; both result and code may be null.
 */
package app.verify4

data class OfficialVerifyResultEvent(
    val result: String?,
    val code: Int?
)
