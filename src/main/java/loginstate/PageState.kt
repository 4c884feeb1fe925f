package loginstate

/**
 * The page the account screen shows: its type, the inner page it opens on ("default" unless a
 * caller names one, such as "login_page"), and whether the page is shown afresh.
 */
data class PageState(
    val type: PageType,
    val innerPage: String = "default",
    val reset: Boolean = false,
) {
    /** Whether the screen has already shown this page. */
    var isHandled: Boolean = false

    val name: String
        get() = innerPage
}
