/*
 * Two element kinds: text is 0 and button is 1.
 */
package app.enums

enum class ElementType2(private val value: Int) {
    TEXT(0),
    BUTTON(1)
}
