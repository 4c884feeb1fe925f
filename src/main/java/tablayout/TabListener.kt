package tablayout

/**
 * What a drop-down tab list (dropview.MuxDropView) tells its owner: an item chosen (its position
 * and text), the list opened (whatever the owner shows over it is cleared), and the position left.
 */
interface TabListener {
    fun onTabSelected(position: Int, tabName: String)

    fun onTabCleared()

    fun onPositionChanged(position: Int)
}
