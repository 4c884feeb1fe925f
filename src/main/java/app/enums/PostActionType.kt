/*
 * Six follow-up actions, from 0 (stay) to 5 (open the payment method).
 */
package app.enums

enum class PostActionType(private val value: Int) {
    STAY(0),
    CLOSE(1),
    REFRESH(2),
    OPEN_SCHEMA(3),
    OPEN_SCHEMA_AND_CLOSE(4),
    OPEN_PAYMENT_METHOD(5)
}
