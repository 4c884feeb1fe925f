package tabpage

/** A page of a tabbed host, told when its tab is selected and when it is left. */
interface TabPage {
    fun onPageSelected() {}

    fun onPageUnselected() {}

    /** Whether the page has content to show once laid out; the host publishes it after the first layout. */
    fun isContentVisible(): Boolean = false
}
