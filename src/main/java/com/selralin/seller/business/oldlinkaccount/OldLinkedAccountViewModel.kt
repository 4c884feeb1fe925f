/*
 * Holds the state of a page for linking creator accounts to a shop, with two separate flags:
 * status for single actions and pageStatus for loading the page. Each action method reads the
 * current state through subscribeState, returns early if its flag is already LOADING, sets it to
 * LOADING and launches work on the main dispatcher. Invite and unbind hand their work to separate
 * coroutine blocks given this view model. The page fetch runs inline and maps the response code to
 * a page status, and updateAccountList turns the creator data into list items.
 */
package com.selralin.seller.business.oldlinkaccount

import com.bytedance.assem.arch.viewModel.AssemViewModel
import error.report.PageError
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import linkaccount.LinkAccountMode
import linkaccount.LinkAccountPageStatus
import linkaccount.LinkAccountState
import linkaccount.LinkAccountStatus
import linkaccount.data.ShopBindItem
import linkedaccount.repo.LinkedAccountRepository
import orbu.state.CreatorRole
import repository.ViewModelDelegates
import seller.GetShopCreatorData

class OldLinkedAccountViewModel : AssemViewModel<LinkAccountState>() {
    internal val api = ViewModelDelegates.repository(this, LinkedAccountRepository::class)

    override fun initialState() = LinkAccountState(LinkAccountPageStatus.INIT, LinkAccountStatus.INIT)

    /**
     * Dropped while another action is LOADING, so only one invite or unbind runs at a time; the
     * launched block gets this view model, the name and the role.
     */
    fun verifyAndInviteCreator(creatorName: String, role: CreatorRole) {
        subscribeState { state ->
            if (state.status == LinkAccountStatus.LOADING) return@subscribeState

            setState { copy(status = LinkAccountStatus.LOADING) }

            viewModelScope.launch(
                ExecutorDispatchers.mainDispatcher,
                block = VerifyAndInviteCreatorCoroutine(this@OldLinkedAccountViewModel, creatorName, role)
            )
        }
    }

    /**
     * Shares the status flag with verifyAndInviteCreator, so an unbind asked for during a pending
     * invite is ignored.
     */
    fun unbindShopCreator(oecId: String) {
        subscribeState { state ->
            if (state.status == LinkAccountStatus.LOADING) return@subscribeState

            setState { copy(status = LinkAccountStatus.LOADING) }

            viewModelScope.launch(
                ExecutorDispatchers.mainDispatcher,
                block = UnbindShopCreatorCoroutine(this@OldLinkedAccountViewModel, oecId)
            )
        }
    }

    /**
     * accountMode is compared with LinkAccountMode ordinals; any exception from the request ends
     * in FAIL with code -1.
     */
    fun fetchLinkedAccountData(accountMode: Int) {
        subscribeState { state ->
            if (state.pageStatus == LinkAccountPageStatus.LOADING) return@subscribeState

            setState { copy(pageStatus = LinkAccountPageStatus.LOADING) }

            viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
                try {
                    val resp = api.value.get().fetchShopCreatorData()
                    val data = resp.data
                    val code = resp.code
                    // Only code 98001008 leads to NO_PERMISSION; a null message becomes an empty
                    // string.
                    if (code == 98001008) {
                        setState { copy(pageStatus = LinkAccountPageStatus.NO_PERMISSION, error = PageError(98001008, resp.message ?: "")) }
                    } else if (code == 0) {
                        data?.let { creatorData ->
                            // An explicit mode picks the page; otherwise it depends on whether creators exist
                            setState {
                                // Example: a mode equal to MODE_LINKED_LIST shows the linked list
                                // even with zero creators; a mode matching neither ordinal shows
                                // the list with two creators and the new-account page with none.
                                when {
                                    accountMode == LinkAccountMode.MODE_LINK_ACCOUNT.ordinal ->
                                        copy(pageStatus = LinkAccountPageStatus.LINKED_NEW_ACCOUNT, creatorData = creatorData)
                                    accountMode == LinkAccountMode.MODE_LINKED_LIST.ordinal ->
                                        copy(pageStatus = LinkAccountPageStatus.LINKED_TIKTOK_ACCOUNT, creatorData = creatorData)
                                    creatorData.shopCreators.isNotEmpty() ->
                                        copy(pageStatus = LinkAccountPageStatus.LINKED_TIKTOK_ACCOUNT, creatorData = creatorData)
                                    else ->
                                        copy(pageStatus = LinkAccountPageStatus.LINKED_NEW_ACCOUNT, creatorData = creatorData)
                                }
                            }
                        } ?: setState { copy(pageStatus = LinkAccountPageStatus.FAIL, error = PageError(-1, "no data")) }
                    } else {
                        // A null code from the response is reported as -1.
                        setState { copy(pageStatus = LinkAccountPageStatus.FAIL, error = PageError(resp.code ?: -1, resp.message ?: "")) }
                    }
                } catch (e: Exception) {
                    setState { copy(pageStatus = LinkAccountPageStatus.FAIL, error = PageError(-1, "exception error")) }
                }
            }
        }
    }

    fun updateAccountList(data: GetShopCreatorData? = null) {
        subscribeState { state ->
            val realData = data ?: state.creatorData
            val accountListItem: MutableList<ShopBindItem> = ArrayList()
            realData?.shopCreators?.let { creators ->
                for (accountInfo in creators) {
                    // A creator still pending counts its hours left; others count 0.
                    val bindLimitHours = accountInfo.pendingEffectiveLeftTime ?: 0
                    // Example: a pendingEffectiveLeftTime of 5 gives an item with 5 and a null one
                    // gives 0; the first two arguments are always false and 0.
                    accountListItem.add(ShopBindItem(false, 0, bindLimitHours, accountInfo))
                }
                setState {
                    copy(
                        creatorData = realData,
                        linkedDataList = accountListItem,
                    )
                }
            }
        }
    }

    companion object
}
