/*
 * Lists the states a loading operation can be in: idle, in progress, failed, or nothing left.
 */
package im.message

enum class LoadState {
    IDLE,
    LOADING,
    LOAD_FAILED,
    NO_MORE,
}
