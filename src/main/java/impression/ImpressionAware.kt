package impression

/**
 * A list's view that reports its own impression under its id, once per list until a reset.
 */
interface ImpressionAware {
    fun getImpressionId(): String

    /** Called after the impression event of this view is sent; a view adds its own tracking here. */
    fun trackImpression() = onShow()

    /** The other name of [trackImpression] that views override. */
    fun onShow() {}

    /** Called when the view is recycled; a view lets go of what it holds for its impression. */
    fun recycle() {}
}
