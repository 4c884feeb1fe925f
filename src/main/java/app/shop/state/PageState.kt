/*
 * Lists the three states a page can be in: loading, success or failure.
 */
package app.shop.state

enum class PageState {
    LOADING,
    SUCCESS,
    FAIL,
}
