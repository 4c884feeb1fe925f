/*
 * Two availability states: available is 1 and unavailable is 2.
 */
package app.enums

enum class AvailabilityStatus(private val value: Int) {
    AVAILABLE(1),
    UNAVAILABLE(2)
}
