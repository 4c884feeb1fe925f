/*
 * Zero means success; every other value names a specific failure cause.
 */
package lanrovan

enum class UpdateResultCode(val number: Int) {
    SUCCEED(0),
    REQUEST_INVALID(1),
    NET_WORK_ERROR(2),
    RESPONSE_PARSE(3),
    DOWNLOAD_FAILED(4),
    REQUEST_REPEAT(600),
    REQUEST_FAIL_INTERCEPT(601)
}
