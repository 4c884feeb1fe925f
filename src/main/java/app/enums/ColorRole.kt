/*
 * Three colour roles numbered from 0: secondary text, primary text and primary.
 */
package app.enums

enum class ColorRole(private val value: Int) {
    TextSecondary(0),
    TextPrimary(1),
    Primary(2)
}
