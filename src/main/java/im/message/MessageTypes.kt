/*
 * Holds two fixed sets of message type strings. A type value matches an entry only when the
 * strings are exactly equal.
 */
package im.message

object MessageTypes {
    /**
     * Public set of the type strings grouped as system types. Membership checks are
     * case-sensitive.
     */
    val systemTypes = setOf(
        "user_enter_from_transfer",
        "localNotification",
        "customer_enter_from_history",
        "customer_enter_from_alarm",
        "customer_enter_from_leave_msg",
        "customer_enter_from_close",
        "customer_enter_from_order",
        "allocated_service",
        "system",
        "notification"
    )

    /**
     * Private set of content message type strings. Code outside this object cannot read it.
     */
    private val messageTypes = setOf(
        "emoticons",
        "text",
        "file_image",
        "video",
        "goods_card",
        "order_card",
        "card",
        "user_enter_from_goods",
        "user_enter_from_order",
        "card_greeting",
        "message_greeting_question",
        "message_greeting_question_answer",
        "message_greeting_question_answer_image",
    )
}
