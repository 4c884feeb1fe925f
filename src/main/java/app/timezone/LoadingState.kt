/*
 * Three outcomes of a loading step: in progress, succeeded or failed.
 */
package app.timezone

enum class LoadingState {
    LOADING, SUCCESS, FAIL
}
