/*
 * Request outcomes that tell masked loading apart and failures shown as tips.
 */
package app.state3

enum class RequestStatus {
    INIT, LOADING_MASK, LOADING, FAIL, FAIL_TIP, SUCCESS, PERMISSION_DENIED
}
