/*
 * Enumerates four load phases: initial, loading, then failure or success.
 */
package app.state3

enum class LoadStatus {
    INIT, LOADING, FAIL, SUCCESS
}
