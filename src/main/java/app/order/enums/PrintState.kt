/*
 * Print status codes: 0 is unprinted, 1 is printed.
 */
package app.order.enums

enum class PrintState(private val value: Int) {
    // 0 未打印
    UN_PRINTED(0),
    // 1 已打印
    PRINTED(1)
}
