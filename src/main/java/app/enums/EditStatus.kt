/*
 * Edit progress states from 0 (default) to 5. The value is public, so callers can read the number.
 */
package app.enums

enum class EditStatus(val value: Int) {
    EDIT_STATUS_DEFAULT(0),
    EDIT_STATUS_PROCESS(1),
    EDIT_STATUS_SUCCESS(2),
    EDIT_STATUS_FAIL(3),
    EDIT_STATUS_OVER_TIME(4),
    EDIT_STATUS_FAIL_CLOSE(5) // close  fail dialog immediately
}
