/*
 * Loads the shop creator data for the account entrance and records the outcome as a load state
 * that starts at INIT. fetchOfficialAccountData does nothing while the status is already LOADING.
 * Otherwise it sets LOADING and calls getShopCreator on a coroutine. It then maps the response to
 * FAIL, NEW_PAGE or OLD_PAGE, keeping the data on success.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import logging.Logger2 as Logger
import com.bytedance.assem.arch.a.a_2
import com.bytedance.assem.arch.a.c_2
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.ies.powerlist.c.b_2
import com.selralin.seller.business.linkaccount.repo.LinkAccountRepo
import com.selralin.seller.business.linkaccount.repo.LinkAccountService
import kotlinx.coroutines.launch

class AccountEntranceViewModel : AssemViewModel<AccountViewState>() {

    private val stateHolder = c_2.a(this, LinkAccountRepo::class)

    override fun h(): AccountViewState = i()

    protected fun i(): AccountViewState = AccountViewState(AccountLoadState.INIT)

    private fun accountRepo(): a_2<LinkAccountService> = stateHolder.value

    fun fetchOfficialAccountData() {
        Logger.log("OfficialAccountViewModel", "fetchOfficialAccountData")
        b {
            if (it.status == AccountLoadState.LOADING) {
                return@b
            }
            a {
                copy(AccountLoadState.LOADING)
            }
            this.b().launch(b_2.a()) {
                try {
                    val rsp = accountRepo().a().getShopCreator()
                    val data = rsp.data
                    val code = rsp.code
                    // Any code other than 0, including a missing one, is a failure; the error
                    // keeps the response code and message, or -1 and an empty message when they
                    // are absent.
                    if (code == null || code != 0) {
                        a {
                            copy(AccountLoadState.FAIL, errorInfo = AccountErrorInfo(rsp.code ?: -1, rsp.message ?: ""))
                        }
                        return@launch
                    }

                    // A zero code with no data is still a failure, reported as -1 with "no data".
                    if (null == data) {
                        a {
                            copy(AccountLoadState.FAIL, errorInfo = AccountErrorInfo(-1, "no data"))
                        }
                        return@launch
                    } else {
                        a {
                            // An available remain condition always selects NEW_PAGE, whatever the
                            // creators list holds.
                            val page = if (data.roleRemainCondition?.isAvailable == true) {
                                //命中分流
                                AccountLoadState.NEW_PAGE
                            } else {
                                // 命中非分流
                                val shopCreator = data.shopCreators.firstOrNull()
                                // Otherwise only the first creator decides: isNewRole true gives
                                // NEW_PAGE, while false, null or an empty list gives OLD_PAGE.
                                if (shopCreator?.isNewRole == true) AccountLoadState.NEW_PAGE else AccountLoadState.OLD_PAGE
                            }
                            copy(page, rsp.data)
                        }
                    }
                } catch (ex: Exception) {
                    Logger.log("OfficialAccountViewModel", "exception $ex")
                    // Any exception from the request or the mapping ends in FAIL with -1.
                    a {
                        copy(AccountLoadState.FAIL, errorInfo = AccountErrorInfo(-1, "exception error"))
                    }
                }
            }
        }
    }
}
