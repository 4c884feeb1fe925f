/*
 * Who acted: the seller is 1 and the platform is 2.
 */
package app.enums

enum class OperatorType(private val value: Int) {
    SELLER(1),
    PLATFORM(2)
}
