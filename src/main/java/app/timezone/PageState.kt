/*
 * Three states of the whole page: loading, loaded or failed.
 */
package app.timezone

enum class PageState {
    LOADING, SUCCESS, FAIL
}
