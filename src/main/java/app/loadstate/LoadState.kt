/*
 * Four states of a load: initial, in progress, failed and succeeded.
 */
package app.loadstate

enum class LoadState {
    INIT, LOADING, FAIL, SUCCESS
}
