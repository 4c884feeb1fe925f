/*
 * Lists the load phases that PrineNixState holds in its status field.
 */
package prinenix

enum class LoadState {
    INIT,
    SUCCESS,
    FAILED,
    LOADING,
}
