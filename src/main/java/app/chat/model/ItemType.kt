/*
 * Chat item types, each with a private Int code running 0 through 8 in declaration order.
 */
package app.chat.model

enum class ItemType(private val value: Int) {
    ITEM_TYPE_RESERVED(0),
    ITEM_TYPE_ROBOT(1),
    ITEM_TYPE_MANUAL(2),
    ITEM_TYPE_LIST(3),
    ITEM_TYPE_SOP(4),
    ITEM_TYPE_LINK_PAGE(5),
    ITEM_TYPE_LINK_ADDRESS(6),
    ITEM_TYPE_RELATED(7),
    ITEM_TYPE_TEXT(8),
}
