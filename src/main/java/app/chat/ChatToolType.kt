/*
 * Lists chat tool kinds, each pairing a public integer code from 900 to 909 with a private text
 * key.
 */
package app.chat

enum class ChatToolType(val code: Int, private val key: String) {
    IMAGE(900, "image"),
    VIDEO(901, "video"),
    CAMERA(902, "camera"),
    ORDER_HISTORY(903, "order_history"),
    PRODUCT(904, "product"),
    TRANSFER(905, "transfer"),
    ORDER(906, "order"),
    VOUCHER(907, "voucher"),
    CREATE_NOW(908, "create_now"),
    AFTER_SALES(909, "after_sales")
}
