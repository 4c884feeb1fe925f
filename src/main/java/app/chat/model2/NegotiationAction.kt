/*
 * Negotiation actions: approve is 1, reject 2, negotiate request 32.
 */
package app.chat.model2

enum class NegotiationAction(private val value: Int) {
    APPROVE_APPLICATION(1),
    REJECT_APPLICATION(2),
    REQUEST_NEGOTIATE(32);
}
