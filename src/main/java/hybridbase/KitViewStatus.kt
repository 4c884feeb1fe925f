package hybridbase

/** Where a kit view's page load stands: not started, loading, shown, or failed. */
object KitViewStatus {
    enum class State {
        INIT,
        LOADING,
        SUCCESS,
        FAIL
    }
}
