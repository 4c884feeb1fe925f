/*
 * Immutable state for the voucher list: the item list state, a flag for refreshing on resume, and
 * an optional imBuyerId.
 */
package app.voucher.list

import assem.ui.AssemListState
import assem.ui.ItemListProvider
import voucheritem.VoucherListItem as VoucherItem

data class VoucherListState(
    override val listState: AssemListState<VoucherItem> = AssemListState(),
    val needResumeToRefresh: Boolean = false,
    val imBuyerId: String? = null
) : ItemListProvider<VoucherListState, VoucherItem>
