package pagevisibility

/**
 * A page inside a pager or tab host that hears when it is brought into view and taken out of it
 * (not only when its fragment resumes).
 */
interface PageGuard {
    fun onPageShown()

    fun onPageHidden()
}
