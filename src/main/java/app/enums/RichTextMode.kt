/*
 * Two text modes: default is 1 and rich is 2.
 */
package app.enums

enum class RichTextMode(private val value: Int) {
    Default(1),
    Rich(2)
}
