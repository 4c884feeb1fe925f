/*
 * Border settings whose defaults match the fallbacks that CardCellConfig.parse uses.
 */
package card4

data class CardCellBorder(
    val visible: Boolean = true,
    val strokeWidth: Int = 1,
    val strokeColor: String = "neutral_line1",
    val corner: Int = 16
)
