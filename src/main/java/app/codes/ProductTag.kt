/*
 * Holds one product tag kind, coded as the integer 1.
 */
package app.codes

enum class ProductTag private constructor(private val value: Int) {
    PRODUCT(1) //商品标签
}
