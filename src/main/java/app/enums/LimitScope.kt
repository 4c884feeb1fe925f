/*
 * Limit scope numbered from 0: 0 is no limit, 1 is shop and 2 is product.
 */
package app.enums

enum class LimitScope(private val value: Int) {
    NO_LIMIT(0),
    SHOP(1),
    PRODUCT(2)
}
