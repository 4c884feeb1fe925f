/*
 * Six request state codes, numbered 1 to 6.
 */
package app.order.enums

enum class RequestState(private val value: Int) {
    INIT(1),
    SUCCESS(2),
    CLOSE(3),
    FAILED(4),
    PENDING(5),
    EXPIRE(6)
}
