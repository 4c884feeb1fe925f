/*
 * Lists the three outcomes a binding attempt can report.
 */
package accountlinking

enum class AccountBindingResult {
    ERROR_ACCOUNT_HAS_BOUNDED,
    SUCCESS_ACCOUNT_BOUNDED,
    FAILED_ACCOUNT_BOUNDED
}
