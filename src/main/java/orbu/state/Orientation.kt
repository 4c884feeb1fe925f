/*
 * Layout orientation with private integer codes, horizontal 1 and vertical 2.
 */
package orbu.state

enum class Orientation(private val value: Int) {
    //横版
    Horizontal(1),
    //竖版
    Vertical(2),
}
