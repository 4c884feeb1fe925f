/*
 * Two constants, Local and SERVER, carrying the integer values 0 and 1.
 */
package card4

enum class ConfigSource(val value: Int) {
    Local(0), SERVER(1)
}
