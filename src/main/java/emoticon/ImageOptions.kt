package emoticon

import diff.DiffableItem

/** A blank slot of the emoticons panel's grid, in px: it keeps the grid's last row in line. */
class ImageOptions(
    private val width: Int = 0,
    private val height: Int = 0,
    private val marginLeft: Int = 0,
    private val marginTop: Int = 0,
    private val marginRight: Int = 0,
    private val marginBottom: Int = 0,
) : DiffableItem {
    fun width(): Int = width
    fun height(): Int = height
    fun marginLeft(): Int = marginLeft
    fun marginTop(): Int = marginTop
    fun marginRight(): Int = marginRight
    fun marginBottom(): Int = marginBottom
}
