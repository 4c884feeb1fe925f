/*
 * Fourteen sale modes with private integer codes 0 to 13 in declaration order, so each code equals
 * its constant's ordinal.
 */
package im.enums

enum class SaleMode(private val value: Int) {
    SaleMode_NORMAL(0),
    SaleMode_INSTANT(1),
    SaleMode_GIFT(2),
    SaleMode_INTERNAL_PURCHASE(3),
    SaleMode_BYTEMALL_INTERNAL_PURCHASE(4),
    SaleMode_COMBO(5),
    SaleMode_SECOND_HAND(6),
    SaleMode_JIT(7),
    SaleMode_POST_COA(8),
    SaleMode_PRE_ORDER(9),
    SaleMode_MADE_TO_ORDER(10),
    SaleMode_PRE_RELEASE_ORDER(11),
    SaleMode_PLATFORM_LINK(12),
    SaleMode_SNS(13)
}
