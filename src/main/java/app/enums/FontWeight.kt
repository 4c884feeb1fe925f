/*
 * Four font weights with a public number: regular is 1, semibold 2, bold 3 and medium 4.
 */
package app.enums

enum class FontWeight(val value: Int) {
    REGULAR(1),
    SEMIBOLD(2),
    BOLD(3),
    MEDIUM(4)
}
