/*
 * Three action styles numbered from 0: primary, secondary and destructive.
 */
package app.enums

enum class ActionStyle(private val value: Int) {
    STYLE_PRIMARY(0),
    STYLE_SECONDARY(1),
    STYLE_DESTRUCTIVE(2)
}
