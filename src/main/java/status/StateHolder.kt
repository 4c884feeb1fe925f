package status

/** Where a request of a settings screen stands: not sent, under way, answered, or failed. */
enum class StateHolder {
    INIT,
    LOADING,
    SUCCESS,
    FAIL,
}
