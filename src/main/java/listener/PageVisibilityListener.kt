package listener

/** Hears a page's lifecycle as the BTM page dispatcher sees it; each step that a listener doesn't need is a no-op. */
interface PageVisibilityListener {
    fun onPageCreated(page: Any?) {}

    fun onPageResumed(page: Any?) {}

    fun onPagePaused(page: Any?) {}

    fun onPageDestroyed(page: Any?) {}
}
