/*
 * Sort direction codes: DESC is 0 and INC is 1.
 */
package app.order.enums

// 排序
enum class SortOrder(private val value: Int) {
    DESC(0),
    INC(1)
}
