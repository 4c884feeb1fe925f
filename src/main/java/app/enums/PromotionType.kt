/*
 * Two promotion kinds: reduction is 1 and discount is 2.
 */
package app.enums

enum class PromotionType(private val value: Int) {
    REDUCTION(1),
    DISCOUNT(2)
}
