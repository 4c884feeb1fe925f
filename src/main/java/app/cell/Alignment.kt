/*
 * Maps the two alignment choices to integer codes, read through value.
 */
package app.cell

enum class Alignment(val value: Int) {
    CENTER(1),
    LEFT(2),
}
