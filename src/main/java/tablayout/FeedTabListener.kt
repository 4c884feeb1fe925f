package tablayout

/** Told of a feed's scene tab bar: a tab picked (with its text), picked again, the tabs replaced. */
interface FeedTabListener {
    fun onTabSelected(position: Int, text: String)

    fun onTabReselected(position: Int)

    fun onTabsUpdated()
}
