/*
 * Loads shop creator data through the C2B repository and turns the result into an
 * AccountEntranceState that picks which entrance page to show. fetchOfficialAccountData passes a
 * state to fetchIfNotLoading, which sets LOADING, runs the request on a background dispatcher and
 * maps the outcome through OfficialAccountFetcher to NEW_PAGE, OLD_PAGE or FAIL. State starts at
 * INIT, and a LOADING status stops a new fetch from starting.
 */
package com.selralin.seller.business.linkaccount.page.entrance_page.vm

import app.account.AccountEntranceError
import app.account.AccountEntranceState
import app.account.EntranceStatus
import c2b.C2BService
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.janus.mobile.BaseResponse
import com.selralin.seller.business.linkaccount.page.official_account_page.repo.OfficialAccountRepository
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import repository.RepositoryHolder
import repository.ViewModelDelegates
import seller.GetShopCreatorData

class AccountEntranceViewModel : AssemViewModel<AccountEntranceState>() {

    /**
     * Created lazily for OfficialAccountRepository; the repo getter below reads this value on
     * every access.
     */
    private val repository: Lazy<RepositoryHolder<C2BService>> =
        ViewModelDelegates.repository(this, OfficialAccountRepository::class)

    private val repo: RepositoryHolder<C2BService>
        get() = repository.value

    /**
     * Starting at INIT rather than LOADING lets the first fetch get past the guard.
     */
    override fun q(): AccountEntranceState =
        AccountEntranceState(status = EntranceStatus.INIT)

    fun fetchOfficialAccountData() {
        W { state -> fetchIfNotLoading(state) }
    }

    private fun fetchIfNotLoading(state: AccountEntranceState) {
        // A fetch is already running.
        if (state.status == EntranceStatus.LOADING) return
        // Set before launching, so a call that sees this state returns early instead of starting a
        // second request.
        setState { copy(status = EntranceStatus.LOADING) }
        r().launch(ExecutorDispatchers.background()) {
            try {
                val response = repo
                    .get()
                    .getShopCreators()
                val data = response.data
                // Only code 0 counts as success; a nonzero code goes to the error branch even when
                // data is present.
                if (response.code == 0) {
                    if (data != null) {
                        setState { OfficialAccountFetcher.toSuccessState(data, response, this) }
                    } else {
                        setState { OfficialAccountFetcher.toNoDataState(this) }
                    }
                } else {
                    setState { OfficialAccountFetcher.toResponseErrorState(response, this) }
                }
            } catch (e: Exception) {
                // Any exception from the request becomes the same fixed FAIL state, and the
                // exception's own message is not kept.
                setState { OfficialAccountFetcher.toExceptionState(this) }
            }
        }
    }

    private object OfficialAccountFetcher {

        fun toSuccessState(
            data: GetShopCreatorData,
            response: BaseResponse<GetShopCreatorData>,
            state: AccountEntranceState,
        ): AccountEntranceState {
            // Checked in order: a satisfied remainData wins first, then the first creator's org
            // flag; an empty shopCreators list gives null from firstOrNull and so OLD_PAGE.
            val resolvedStatus = when {
                data.remainData?.isSatisfied == true -> EntranceStatus.NEW_PAGE
                data.shopCreators.firstOrNull()?.isOrgAccount == true -> EntranceStatus.NEW_PAGE
                else -> EntranceStatus.OLD_PAGE
            }
            return state.copy(
                status = resolvedStatus,
                officialShopCreatorData = response.data,
            )
        }

        fun toNoDataState(state: AccountEntranceState): AccountEntranceState {
            return state.copy(
                status = EntranceStatus.FAIL,
                error = AccountEntranceError(
                    code = -1,
                    message = "no data",
                ),
            )
        }

        fun toResponseErrorState(
            response: BaseResponse<GetShopCreatorData>,
            state: AccountEntranceState,
        ): AccountEntranceState {
            // A null response code falls back to -1 and a null message to an empty string.
            return state.copy(
                status = EntranceStatus.FAIL,
                error = AccountEntranceError(
                    code = response.code ?: -1,
                    message = response.message.orEmpty(),
                ),
            )
        }

        /**
         * Uses code -1, the same as the no-data case, so the message is what tells the two apart.
         */
        fun toExceptionState(state: AccountEntranceState): AccountEntranceState {
            return state.copy(
                status = EntranceStatus.FAIL,
                error = AccountEntranceError(
                    code = -1,
                    message = "exception error",
                ),
            )
        }
    }
}
