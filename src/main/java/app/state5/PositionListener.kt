/*
 * Callback pair notified when the item at a position opens or closes.
 */
package app.state5

interface PositionListener {
    fun onPositionOpened(position: Int)
    fun onPositionClosed(position: Int)
}
