package sparkcallback

/** A page transition: the animation resources for the entering and the leaving page. */
data class PageAnimation(val enterAnim: Int, val exitAnim: Int)
