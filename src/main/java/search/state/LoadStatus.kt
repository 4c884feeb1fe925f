/*
 * Enumerates load states: initial, in progress, failed, succeeded or nothing found.
 */
package search.state

enum class LoadStatus {
    INIT,
    LOADING,
    FAIL,
    SUCCESS,
    NOT_FOUND,
}
