/*
 * Three order-page actions numbered from 0: bill info, create order and refresh all pages.
 */
package app.enums

enum class OrderPageAction(private val value: Int) {
    BILLINFO(0),
    CREATEORDER(1),
    REFRESHALLPAGES(2)
}
