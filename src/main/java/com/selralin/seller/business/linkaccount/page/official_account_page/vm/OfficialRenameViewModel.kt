/*
 * Renames a shop for a creator and tracks the request in OfficialRenameState, which starts at
 * INIT. updateAccount validates the trimmed name and reports validation errors and some server
 * messages through a string callback. Otherwise it moves status from LOADING to SUCCESS or FAIL
 * through the state builders. A code 0 success carries PageError(1, confirmation text), while the
 * listed rejection codes carry PageError(0, ""), so the two kinds of success differ by error code.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.vm

import app.registry.ServiceRegistry
import app.res.StringResources
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import c2b.C2BService
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.janus.mobile.BaseResponse
import com.selralin.seller.business.linkaccount.page.official_account_page.repo.OfficialAccountRepository
import error.report.PageError
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import official.state.VerifyStatus as LoadStatus
import official.state.OfficialRenameState
import repository.RepositoryHolder
import repository.ViewModelDelegates

class OfficialRenameViewModel: AssemViewModel<OfficialRenameState>() {
    /**
     * Repository holder obtained through a delegate bound to this view model; get() is called
     * again on each request.
     */
    private val repository: RepositoryHolder<C2BService> by ViewModelDelegates.repository(this, OfficialAccountRepository::class)

    override fun initialState(): OfficialRenameState {
        return OfficialRenameState(status = LoadStatus.INIT)
    }

    private fun OfficialRenameState.toLoadingState(): OfficialRenameState {
        return copy(status = LoadStatus.LOADING)
    }

    /**
     * Returns a reducer rather than a state, so it can be passed straight to setState. The
     * confirmation text is read from the app context when the reducer runs.
     */
    private fun BaseResponse<Any>.toSuccessState(): OfficialRenameState.() -> OfficialRenameState = {
        copy(
            status = LoadStatus.SUCCESS, error = PageError(
                1,
                ServiceRegistry.getService(
                    AppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).context.getString(StringResources.Seller_Shop_All_Confirm_P2)
            )
        )
    }

    private fun OfficialRenameState.toEmptySuccessState(): OfficialRenameState {
        return copy(status = LoadStatus.SUCCESS, error = PageError(0, ""))
    }

    /**
     * The server message becomes the error text, with code -1 and an empty string when the message
     * is null.
     */
    private fun BaseResponse<Any>.toFailState(): OfficialRenameState.() -> OfficialRenameState = {
        copy(status = LoadStatus.FAIL, error = PageError(-1, message ?: ""))
    }

    private fun OfficialRenameState.toErrorState(): OfficialRenameState {
        return copy(status = LoadStatus.FAIL, error = null)
    }

    fun updateAccount(creatorName: String, newShopName: String, errorCallback: (String)->Unit) {
        // Clears any earlier message first, so the callback always receives an empty string before
        // each attempt.
        errorCallback.invoke("")
        val trimmedNewName = newShopName.trim()
        // A name made only of spaces, such as "   ", trims to empty and returns here without
        // changing state.
        if (trimmedNewName.isEmpty()) {
            errorCallback.invoke(
                ServiceRegistry.getService(
                    AppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).context.getString(StringResources.reminder_name)
            )
            return
        }
        // The request runs inside the subscribeState block, which returns early whenever the
        // status it sees is LOADING.
        subscribeState {
            if (it.status == LoadStatus.LOADING) {
                return@subscribeState
            }

            setState { toLoadingState() }
            viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
                try {
                    // The trimmed name is sent, so "  Shop " is saved as "Shop".
                    val response = repository.get().changeShopName(creatorName, trimmedNewName)
                    // Only code 0 counts as success; a null code falls through to the fail branch.
                    if (response.code == 0) {
                        setState(response.toSuccessState())
                    } else if (response.code == 13002005
                        || response.code == 13005037
                        || response.code == 13003002
                        || response.code == 13005036) {
                        // These codes are reported through errorCallback; the page state stays successful
                        setState { toEmptySuccessState() }
                        // Called after the state update, with an empty string when the response
                        // has no message.
                        errorCallback.invoke(response.message ?: "")
                    } else {
                        setState(response.toFailState())
                    }
                } catch (e: Throwable) {
                    // Any Throwable sets FAIL with a null error. A failing response code instead
                    // sets PageError(-1, message).
                    setState { toErrorState() }
                }
            }
        }
    }
}
