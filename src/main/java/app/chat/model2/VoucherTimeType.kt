/*
 * Voucher usable-time kinds, either a period or a duration; value is public.
 */
package app.chat.model2

enum class VoucherTimeType(val value: Int) {
    VoucherUsableTimeType_PERIOD(1),
    VoucherUsableTimeType_DURATION(2);
}
