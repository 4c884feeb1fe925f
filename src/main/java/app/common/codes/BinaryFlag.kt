/*
 * Two-valued flag whose entries each carry an integer code, 0 or 1.
 */
package app.common.codes

enum class BinaryFlag(private val value: Int) {
    ZERO(0),
    ONE(1),
}
