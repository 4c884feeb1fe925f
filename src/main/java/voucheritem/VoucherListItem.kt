package voucheritem

import com.bytedance.ies.powerlist.data.PowerItem
import diff.DiffableItem
import im.cs.data.VoucherDetail

/** A row of the chat's voucher list: one voucher batch, the same row as long as its batch id is. */
data class VoucherListItem(val voucher: VoucherDetail) : PowerItem {

    fun voucherDetail(): VoucherDetail = voucher

    override fun hasSameIdentity(other: DiffableItem): Boolean =
        other is VoucherListItem && other.voucher.voucherBatchId() == voucher.voucherBatchId()
}
