package card

/**
 * The template cards' sub types that the chat page sends (card_sub_type of a template card).
 */
enum class CardType(val code: Int) {
    VOUCHER_CARD(1),
}
