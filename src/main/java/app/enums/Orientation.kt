/*
 * Two orientations: horizontal is 0 and vertical is 1.
 */
package app.enums

enum class Orientation(private val value: Int) {
    HORIZONTAL(0),
    VERTICAL(1)
}
