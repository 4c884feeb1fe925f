/*
 * Lists the status values that these view states can carry.
 */
package official.state

enum class VerifyStatus {
    INIT,
    LOADING,
    FAIL,
    SUCCESS,
    PAGE_FAIL,
    PAGE_SUCCESS,
    BIND_SUCCESS,
    VERIFY_FAIL
}
