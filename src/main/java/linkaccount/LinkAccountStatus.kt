/*
 * Four request-level statuses: init, loading, failure and success.
 */
package linkaccount

enum class LinkAccountStatus {
    INIT,
    LOADING,
    FAIL,
    SUCCESS;
}
