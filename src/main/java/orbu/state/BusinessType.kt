/*
 * Gives the two business kinds private integer codes: personal is 1, corporation is 2.
 */
package orbu.state

enum class BusinessType(private val value: Int) {
    PERSONAL(1),
    CORPORATION(2),
}
