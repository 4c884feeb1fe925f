/*
 * Immutable value holding one page number for the voucher list.
 */
package app.voucher.list

data class VoucherListCursor(
    val page: Int
)
