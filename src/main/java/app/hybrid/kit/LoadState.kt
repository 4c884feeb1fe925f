package app.hybrid.kit

/** A kit view that can be built before its page shows (a page context's performance view). */
interface LoadState : KitView {
    /** Where a page's load stands. */
    enum class LoadStatus { LOADING, SUCCESS, FAIL }
}
