/*
 * Verification outcomes, each tied to the status string the page sends.
 */
package app.idv.spark

enum class IdvResult(val status: String) {
    SUCCESS("success"),
    FAIL("fail"),
}
