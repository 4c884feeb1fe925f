/*
 * Loads a buyer's vouchers page by page from the customer service API for a paged list and keeps
 * the related state in VoucherListState. The state carries the IM buyer id, the refresh flag and
 * the current list state. onRefresh requests page 0 and onLoadMore requests the page held in the
 * cursor, and both read the buyer id from state at request time. updateImBuyerId should therefore
 * run before the first load. A non-empty page yields a next cursor, an empty page ends paging, and
 * a non-zero code or missing data fails with the server message.
 */
package com.selralin.seller.business.chatting.voucher

import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import assem.ui.AssemListState
import com.bytedance.ext_power_list.AssemListViewModel
import com.bytedance.ies.powerlist.page.PageResult
import com.selralin.seller.business.chatting.voucher.bean.VoucherBodyBean
import im.cs.shop.serv.CustomerServiceAPI4bClient
import app.registry.ServiceRegistry
import network.NetworkUtils
import voucheritem.VoucherListItem
import app.voucher.list.VoucherListCursor
import app.voucher.list.VoucherListState

class VoucherViewModel : AssemListViewModel<VoucherListState, VoucherListItem, VoucherListCursor>() {

    private val serviceClient = run {
        val base = "https://" + ServiceRegistry.first(
            DomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        ).getDomain() + "/"
        ApiClientFactory.RetrofitBuilder.create(
            base,
            CustomerServiceAPI4bClient::class.java
        )
    }

    /**
     * The three with* helpers return reducers for setState, so each one changes a single field of
     * the current state through copy.
     */
    private fun withPullToRefresh(pullToRefresh: Boolean): VoucherListState.() -> VoucherListState = {
        copy(needResumeToRefresh = pullToRefresh)
    }

    private fun withListState(listState: AssemListState<VoucherListItem>): VoucherListState.() -> VoucherListState = {
        copy(listState = listState)
    }

    private fun withImBuyerId(imBuyerId: String?): VoucherListState.() -> VoucherListState = {
        copy(imBuyerId = imBuyerId)
    }

    override fun initialState(): VoucherListState {
        return VoucherListState()
    }

    /**
     * Only sets needResumeToRefresh in state; it does not start a request itself.
     */
    fun refreshVouchers(pullToRefresh: Boolean) {
        setState(withPullToRefresh(pullToRefresh))
    }
    /**
     * Stays 0 here, so the cursor returned by onRefresh always points at page 1.
     */
    private var pageIndex: Int = 0
    override suspend fun onRefresh(): PageResult<VoucherListCursor> {
        val apiBody = VoucherBodyBean().apply {
            pageNo = 0
            // Null if updateImBuyerId has not been called yet.
            imBuyerId = withState { it.imBuyerId }
        }.build()
        val result = serviceClient.getVoucherList(apiBody)
        val data = NetworkUtils.awaitResponse(result)
        // A response counts as success only with code 0 and a non-null data payload.
        return if (data.code == 0 && data.data != null) {
            // An empty page ends paging through complete, which here gets an empty item list.
            if (data.data.vouchers.isEmpty()) {
                PageResult.complete(data.data.vouchers.map {
                    VoucherListItem(
                        voucher = it
                    )
                })
            } else {
                // The next cursor is pageIndex + 1, which is 0 + 1 = 1, so the first load-more
                // requests page 1.
                PageResult.success(
                    null,
                    VoucherListCursor(page = pageIndex + 1),
                    data.data.vouchers.map {
                        VoucherListItem(
                            voucher = it
                        )
                    })
            }
        } else PageResult.fail(IllegalStateException(data.message))
    }

    /**
     * Same request as onRefresh, but pageNo comes from the cursor. For example, cursor page 2
     * requests page 2 and returns a cursor for page 3.
     */
    override suspend fun onLoadMore(cursor: VoucherListCursor): PageResult<VoucherListCursor> {
        val apiBody = VoucherBodyBean().apply {
            pageNo = cursor.page
            imBuyerId = withState { it.imBuyerId }
        }.build()
        val result = serviceClient.getVoucherList(apiBody)
        val data = NetworkUtils.awaitResponse(result)
        return if (data.code == 0 && data.data != null) {
            if (data.data.vouchers.isEmpty()) {
                PageResult.complete(data.data.vouchers.map {
                    VoucherListItem(
                        voucher = it
                    )
                })
            } else {
                PageResult.success(
                    null,
                    VoucherListCursor(page = cursor.page + 1),
                    data.data.vouchers.map {
                        VoucherListItem(
                            voucher = it
                        )
                    })
            }
        } else PageResult.fail(IllegalStateException(data.message))
    }

    /**
     * Copies the list state into VoucherListState, so observers of this view model can read the
     * items.
     */
    override fun onListStateChanged(newListState: AssemListState<VoucherListItem>) {
        setState(withListState(newListState))
    }

    fun updateImBuyerId(imBuyerId: String?) {
        setState(withImBuyerId(imBuyerId))
    }

}
