/*
 * Ten content kinds for a cell, numbered 1 to 10 in the order they are declared.
 */
package app.enums

enum class CellContentType(private val value: Int) {
    Normal(1),
    Time(2),
    CanCopy(3),
    Bold(4),
    Picture(5),
    ImageWithText(6),
    TextWithIcon(7),
    IconWithText(8),
    StarlingKey(9),
    TextWithLink(10)
}
