/*
 * Three font weights with public integer codes, from regular 1 to bold 3.
 */
package orbu.state

enum class FontWeight(val value: Int) {
    REGULAR(1),
    SEMIBOLD(2),
    BOLD(3),
}
