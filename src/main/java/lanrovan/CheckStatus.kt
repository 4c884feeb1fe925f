/*
 * Numeric codes for check outcomes: failure, or success split by filtering and download
 * completeness.
 */
package lanrovan

enum class CheckStatus(val number: Int) {
    CHECK_FAILED(0),
    CHECK_SUCCEED_FILTERED_PARTIAL_DOWNLOADED(1),
    CHECK_SUCCEED_FILTERED_ALL_DOWNLOADED(2),
    CHECK_SUCCEED_NOT_FILTERED_PARTIAL_DOWNLOADED(3),
    CHECK_SUCCEED_NOT_FILTERED_ALL_DOWNLOADED(4),
}
