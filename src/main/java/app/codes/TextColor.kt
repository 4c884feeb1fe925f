/*
 * Codes white text as 1 and black text as 2.
 */
package app.codes

enum class TextColor private constructor(private val value: Int) {
    TEXT_COLOR_WHITE(1),
    TEXT_COLOR_BLACK(2)
}
