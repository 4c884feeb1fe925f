/*
 * Conversation participant roles: buyer 1, shop 2, customer service 3.
 */
package app.chat.model2

enum class ParticipantRole(private val value: Int) {
    ROLE_BUYER(1),
    ROLE_SHOP(2),
    ROLE_CUSTOMER_SERVICE(3);
}
