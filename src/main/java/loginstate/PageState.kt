package loginstate

/**
 * The page the account screen shows: its type, the inner page it opens on ("default" unless a
 * caller names one, such as "login_page"), and whether it only records the page already shown
 * (a page's own resume sets its type so), which the screen's back-stack mode doesn't open again.
 */
data class PageState(
    val type: PageType,
    val innerPage: String = "default",
    val reset: Boolean = false,
) {
    /** Whether the screen has already shown this page. */
    var isHandled: Boolean = reset

    val name: String
        get() = innerPage
}
