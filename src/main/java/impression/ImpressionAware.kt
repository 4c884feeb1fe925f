package impression

/**
 * A list's view that reports its own impression under its id, once per list until a reset.
 */
interface ImpressionAware {
    fun getImpressionId(): String

    /** Called after the impression event of this view is sent; a view adds its own tracking here. */
    fun trackImpression() {}
}
