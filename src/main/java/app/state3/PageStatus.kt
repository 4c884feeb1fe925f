/*
 * Stages of a page load, including a permission-denied outcome.
 */
package app.state3

enum class PageStatus {
    INIT,LOADING, LOAD_ERROR, SUCCESS, PERMISSION_DENIED
}
