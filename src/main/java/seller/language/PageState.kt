/*
 * Three-way status of the whole page: loading, loaded or failed.
 */
package seller.language

enum class PageState {
    LOADING,
    SUCCESS,
    FAIL
}
