package com.selralin.seller.business.oldlinkaccount

import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.assem.arch.viewModel.ViewState as h_2
import com.bytedance.i18n.magellan.infra.region.util.RegionHelper
import com.bytedance.i18n.magellan.mux_business.model.ErrorInfo
import com.selralin.seller.business.oldlinkaccount.api.AccountApi
import com.selralin.seller.business.oldlinkaccount.api.AccountSource
import com.selralin.seller.business.oldlinkaccount.powerlist.LinkedAccountCell
import kotlinx.coroutines.launch
import seller.GetAppShopCreatorData
import seller.data.CreatorInviteRequest

/**
 * View model for the old linked-account page; status tracks the page fetch and loadState tracks
 * invite and unbind calls separately.
 */
class OldLinkedAccountViewModel : AssemViewModel<OldLinkedAccountState>() {
    internal val accountApiHolder: com.bytedance.assem.arch.a.a_2<AccountApi> by com.bytedance.assem.arch.a.c_2.a(
        this,
        AccountSource::class
    )

    override fun h(): h_2 = initialState()

    protected fun initialState() = OldLinkedAccountState(AccountStatus.INIT, LoadState.INIT)

    fun verifyAndInviteCreator(creatorName: String, role: CreatorInviteRequest) {
        // Reads the current state first so a second tap while a request is in flight is dropped.
        b { state ->
            if (state.loadState == LoadState.LOADING) return@b

            // LOADING is set before the coroutine starts, so the guard above holds from the first
            // call on.
            a { copy(loadState = LoadState.LOADING) }

            b().launch(
                com.bytedance.ies.powerlist.c.b_2.a(),
                block = VerifyAndInviteCreatorCoroutine(this@OldLinkedAccountViewModel, creatorName, role)
            )
        }
    }

    fun unbindShopCreator(oecId: String) {
        b { state ->
            if (state.loadState == LoadState.LOADING) return@b

            a { copy(loadState = LoadState.LOADING) }

            b().launch(
                com.bytedance.ies.powerlist.c.b_2.a(),
                block = UnbindShopCreatorCoroutine(this@OldLinkedAccountViewModel, oecId)
            )
        }
    }

    /**
     * accountMode is compared against AccountMode ordinals, so reordering that enum changes which
     * page opens.
     */
    fun fetchLinkedAccountData(accountMode: Int) {
        b { state ->
            if (state.status == AccountStatus.LOADING) return@b

            a { copy(status = AccountStatus.LOADING) }

            b().launch(com.bytedance.ies.powerlist.c.b_2.a()) {
                try {
                    val resp = accountApiHolder.a().getShopCreatorData()
                    val data = resp.data
                    val code = resp.code
                    // This code gets its own NO_PERMISSION status instead of the generic FAIL
                    // page.
                    if (code == 98001008) {
                        a { copy(status = AccountStatus.NO_PERMISSION, error = ErrorInfo(98001008, resp.message ?: "")) }
                    } else if (code == 0) {
                        data?.let { creatorData ->
                            // An explicit mode picks the page; otherwise it depends on whether creators exist
                            a {
                                when {
                                    // An explicit mode wins even when the creator list says
                                    // otherwise; only other values fall back to the list check.
                                    accountMode == AccountMode.MODE_LINK_ACCOUNT.ordinal ->
                                        copy(status = AccountStatus.LINKED_NEW_ACCOUNT, data = creatorData)
                                    accountMode == AccountMode.MODE_LINKED_LIST.ordinal ->
                                        copy(status = AccountStatus.LINKED_TIKTOK_ACCOUNT, data = creatorData)
                                    creatorData.shopCreators.isNotEmpty() ->
                                        copy(status = AccountStatus.LINKED_TIKTOK_ACCOUNT, data = creatorData)
                                    else ->
                                        copy(status = AccountStatus.LINKED_NEW_ACCOUNT, data = creatorData)
                                }
                            }
                        } ?: a { copy(status = AccountStatus.FAIL, error = ErrorInfo(-1, "no data")) }
                    } else {
                        a { copy(status = AccountStatus.FAIL, error = ErrorInfo(resp.code ?: -1, resp.message ?: "")) }
                    }
                } catch (e: Exception) {
                    // Any exception collapses to code -1, so the original cause is not kept in
                    // state.
                    a { copy(status = AccountStatus.FAIL, error = ErrorInfo(-1, "exception error")) }
                }
            }
        }
    }

    fun updateAccountList(data: GetAppShopCreatorData? = null) {
        b { state ->
            val realData = data ?: state.data
            val accountListItem: MutableList<LinkedAccountCell.AccountListItem> = ArrayList()
            // Missing region data falls back to region id 0 before lookup.
            val regionId = realData?.roleRemainCondition?.regionId ?: 0L
            val primaryRegionCode = RegionHelper.regionCodeOf(regionId)

            // When shopCreators is null, state is left untouched, including the old list.
            realData?.shopCreators?.let { creators ->
                for (accountInfo in creators) {
                    val linkStatus = accountInfo.linkStatus ?: 0
                    accountListItem.add(LinkedAccountCell.AccountListItem(false, primaryRegionCode, linkStatus, accountInfo))
                }
                a {
                    copy(
                        data = realData,
                        list = accountListItem,
                    )
                }
            }
        }
    }

    companion object
}
