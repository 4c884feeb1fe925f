/*
 * Single-method callback receiving the requested seek time and whether that seek succeeded.
 */
package app.player4

fun interface SeekListener {

    fun onSeekResult(seekTime:Long ,success: Boolean)

}
