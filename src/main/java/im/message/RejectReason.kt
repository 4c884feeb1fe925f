/*
 * Lists rejection reasons, each carrying a numeric code string returned by getValue.
 */
package im.message

enum class RejectReason (private val value : String) {
    REJECT_IMSDK("-1"),
    REJECT_SHARK("3"),
    REJECT_PRIVACY("100"),
    REJECT_BLACK_WORD("101"),
    REJECT_NO_TIP("102"),
    REJECT_DOUBLE_CHECK("103"),
    ;

    fun getValue(): String {
        return value
    }
}
