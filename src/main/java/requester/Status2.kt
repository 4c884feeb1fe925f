/*
 * Outcome of a request: full, partial, none, or cancelled before completion.
 */
package requester

enum class Status2 {
    SUCCESS,
    PART_SUCCESS,
    FAIL,
    CANCEL
}
