/*
 * Drives the linked-account page state: it loads the seller's shop creator data, turns it into
 * list items, unbinds a creator and verifies and invites a creator by name. Each public method
 * reads the state through subscribeState and passes it to a private worker. The worker returns
 * early if its request is already LOADING, marks it LOADING, then launches a coroutine that calls
 * the repository API and writes the result or a failure into state. Page loading is tracked in
 * pageStatus, while unbind and invite share status, so a pending one of those blocks the other.
 * Fetching stores only creatorData; linkedDataList is built separately by applyCreatorData, which
 * unbinding also calls after removing a creator.
 */
package com.selralin.seller.business.linkaccount.page.marketing_account_page.vm

import app.agreement.AgreementTextProvider
import com.selralin.seller.business.account_delete.delete.AccountDeleteUIUtils
import com.bytedance.assem.arch.viewModel.AssemViewModel
import orbu.state.CreatorRole
import error.report.PageError
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import linkaccount.LinkAccountMode
import linkaccount.LinkAccountPageStatus
import linkaccount.LinkAccountState
import linkaccount.LinkAccountStatus
import linkaccount.data.ShopBindItem
import linkedaccount.repo.LinkedAccountApi
import linkedaccount.repo.LinkedAccountRepository
import repository.RepositoryHolder
import repository.ViewModelDelegates
import seller.GetShopCreatorData

class LinkedAccountViewModel : AssemViewModel<LinkAccountState>() {
    /**
     * Repository access is obtained through this delegate bound to the view model and is read only
     * through getService, at the moment each request starts.
     */
    private val serviceDelegate = ViewModelDelegates.repository(this, LinkedAccountRepository::class)

    /**
     * Both status fields start at INIT rather than LOADING, so neither guard blocks the first
     * request.
     */
    override fun initialState() =
        LinkAccountState(pageStatus = LinkAccountPageStatus.INIT, status = LinkAccountStatus.INIT)

    /**
     * linkAccountMode is compared against LinkAccountMode ordinals, so callers pass an ordinal;
     * any value matching neither MODE_LINK_ACCOUNT nor MODE_LINKED_LIST takes the channel-only
     * branch.
     */
    fun fetchLinkedAccountData(linkAccountMode: Int) {
        subscribeState { state -> startFetchLinkedAccount(linkAccountMode, state) }
    }

    /**
     * With the default null, the list is rebuilt from the creatorData already held in state, for
     * example the data stored by a finished fetch.
     */
    fun applyCreatorData(creatorData: GetShopCreatorData? = null) {
        subscribeState { state -> applyShopCreatorData(creatorData, state) }
    }

    fun unbindShopCreator(oecId: String) {
        subscribeState { state -> startUnbindShopCreator(oecId, state) }
    }

    fun verifyAndInviteCreator(creatorName: String, role: CreatorRole) {
        subscribeState { state -> startVerifyAndInviteCreator(creatorName, role, state) }
    }

    private fun startFetchLinkedAccount(
        linkAccountMode: Int,
        state: LinkAccountState,
    ) {
        // Drops a repeated fetch while one is pending; the guard checks only pageStatus, so unbind
        // and invite requests do not block it.
        if (state.pageStatus == LinkAccountPageStatus.LOADING) {
            return
        }
        setState {
            copy(pageStatus = LinkAccountPageStatus.LOADING)
        }
        // getService is called inside the try, so a failure while obtaining the repository also
        // ends as FAIL instead of escaping the coroutine.
        viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
            try {
                val service = getService()
                val response = service.get().fetchShopCreatorData()
                val body = response.data
                when (response.code) {
                    // server code for a seller without access to linked accounts
                    98001008 -> {
                        setState {
                            copy(
                                pageStatus = LinkAccountPageStatus.NO_PERMISSION,
                                error = PageError(
                                    98001008,
                                    response.message.orEmpty()
                                )
                            )
                        }
                    }

                    // A success code alone is not enough: code 0 with a null data body falls
                    // through to the FAIL branch with code -1.
                    0 -> {
                        if (body != null) {
                            setState {
                                if (linkAccountMode == LinkAccountMode.MODE_LINK_ACCOUNT.ordinal) {
                                    copy(
                                        pageStatus = LinkAccountPageStatus.LINKED_NEW_ACCOUNT,
                                        creatorData = body,
                                    )
                                } else if (linkAccountMode == LinkAccountMode.MODE_LINKED_LIST.ordinal) {
                                    copy(
                                        pageStatus = LinkAccountPageStatus.LINKED_TIKTOK_ACCOUNT,
                                        creatorData = body,
                                    )
                                } else {
                                    // other modes only show channel creators
                                    val shopCreators =
                                        body.shopCreators.toMutableList().filter { it.role == CreatorRole.CHANNEL }
                                            .toList()
                                    val ads = body.copy(shopCreators = shopCreators)
                                    // For example, three creators with one CHANNEL role leave a
                                    // list of one and show LINKED_TIKTOK_ACCOUNT; with no CHANNEL
                                    // creators the list is empty and the page shows
                                    // LINKED_NEW_ACCOUNT, still holding the filtered data.
                                    if (ads.shopCreators.isNotEmpty()) {
                                        copy(
                                            pageStatus = LinkAccountPageStatus.LINKED_TIKTOK_ACCOUNT,
                                            creatorData = ads,
                                        )
                                    } else {
                                        copy(
                                            pageStatus = LinkAccountPageStatus.LINKED_NEW_ACCOUNT,
                                            creatorData = ads,
                                        )
                                    }
                                }
                            }
                        } else {
                            setState {
                                copy(
                                    pageStatus = LinkAccountPageStatus.FAIL,
                                    error = PageError(-1, "no data")
                                )
                            }
                        }
                    }

                    else -> {
                        // A null response code is reported as -1, the same code the local failures
                        // use.
                        setState {
                            copy(
                                pageStatus = LinkAccountPageStatus.FAIL,
                                error = PageError(
                                    response.code ?: -1,
                                    response.message.orEmpty()
                                )
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // The exception itself is discarded; the page only sees the fixed code -1 and
                // message.
                setState {
                    copy(
                        pageStatus = LinkAccountPageStatus.FAIL,
                        error = PageError(-1, "exception error")
                    )
                }
            }
        }
    }

    private fun applyShopCreatorData(
        data: GetShopCreatorData?,
        state: LinkAccountState
    ) {
        // Explicit data wins; otherwise the state's creatorData is reused, and that chosen value
        // is what gets written back below.
        val creatorData = data ?: state.creatorData
        val creatorList = mutableListOf<ShopBindItem>()
        // A missing remainSeconds becomes "0", and the same day count is shared by every item
        // built below.
        val unbindLimitDays = AccountDeleteUIUtils.secondsToDays(
            (creatorData?.remainData?.remainSeconds ?: 0).toString()
        )
        // With no creator data or no creator list this returns before setState, so the existing
        // linkedDataList stays as it was; an empty list instead writes an empty linkedDataList.
        val shopCreators = creatorData?.shopCreators ?: return
        shopCreators.forEach { creator ->
            val leftTime = creator.pendingEffectiveLeftTime ?: 0
            // isLast is always false here, and a missing pendingEffectiveLeftTime becomes 0 for
            // that item.
            val item = ShopBindItem(
                isLast = false,
                unbindLimitDays = unbindLimitDays,
                bindLimitHours = leftTime,
                shopCreator = creator,
            )
            creatorList.add(item)
        }
        setState {
            copy(
                creatorData = creatorData,
                linkedDataList = creatorList
            )
        }
    }

    private fun startUnbindShopCreator(oecId: String, state: LinkAccountState) {
        // status is shared with verifyAndInviteCreator, so a pending invite also blocks an unbind.
        if (state.status == LinkAccountStatus.LOADING) {
            return
        }
        setState {
            copy(status = LinkAccountStatus.LOADING)
        }
        viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
            try {
                val service = getService()
                val body = service.get().unbindShopCreator(oecId)
                when (body.code) {
                    0 -> {
                        // SUCCESS is published before the list is updated, so observers may see
                        // SUCCESS while the removed creator is still in linkedDataList.
                        setState {
                            copy(status = LinkAccountStatus.SUCCESS)
                        }
                        // drop the unbound creator from the current list
                        subscribeState { state ->
                            val creatorData = state.creatorData
                            if (creatorData != null) {
                                val targetCreator =
                                    creatorData.shopCreators?.find { it.creator?.oecId == oecId}
                                if (targetCreator != null) {
                                    val creatorList =
                                        creatorData.shopCreators.toMutableList()
                                    creatorList.remove(targetCreator)
                                    val updateData =
                                        creatorData.copy(shopCreators = creatorList.toList())
                                    // Goes back through applyCreatorData, which rebuilds the list
                                    // items and stores this reduced creatorData; if no entry
                                    // matched, state is left as it was.
                                    applyCreatorData(updateData)
                                }
                            }
                        }
                    }

                    else -> {
                        // Unlike the other failure paths, an unbind failure sets no error, so an
                        // error left by an earlier request is kept by copy.
                        setState {
                            copy(status = LinkAccountStatus.FAIL)
                        }
                    }
                }
            } catch (e: Exception) {
                setState {
                    copy(status = LinkAccountStatus.FAIL)
                }
            }
        }
    }

    private fun startVerifyAndInviteCreator(
        creatorName: String,
        role: CreatorRole,
        state: LinkAccountState
    ) {
        if (state.status == LinkAccountStatus.LOADING) {
            return
        }
        setState {
            copy(
                status = LinkAccountStatus.LOADING,
            )
        }
        viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
            try {
                val service = getService()
                val response = service.get().verifyAndInviteCreator(creatorName, role)
                val body = response.data
                when {
                    // The verified creator data is kept only when the code is 0 and a body is
                    // present.
                    response.code == 0 && body != null -> {
                        setState {
                            copy(
                                status = LinkAccountStatus.SUCCESS,
                                appVerifyCreatorData = body
                            )
                        }
                    }

                    // Reached only for code 0 with a null body, which is reported as FAIL with the
                    // default text from AgreementTextProvider instead of a server message.
                    response.code == 0 -> {
                        setState {
                            copy(
                                status = LinkAccountStatus.FAIL,
                                error = PageError(
                                    -1,
                                    AgreementTextProvider.formatDefaultText().toString()
                                )
                            )
                        }
                    }

                    else -> {
                        setState {
                            copy(
                                status = LinkAccountStatus.FAIL,
                                error = PageError(
                                    response.code ?: -1,
                                    response.message.orEmpty()
                                )
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                setState {
                    copy(
                        status = LinkAccountStatus.FAIL,
                        error = PageError(-1, AgreementTextProvider.formatDefaultText().toString())
                    )
                }
            }
        }
    }

    /**
     * Reads the delegate's value on each call rather than caching it in another field.
     */
    private fun getService(): RepositoryHolder<LinkedAccountApi> = serviceDelegate.value

    companion object
}
