/*
 * Runs two account actions for an official-account page and reports each outcome through
 * OfficialUpdateState. Each action first sets the status to LOADING, or stops if it is already
 * LOADING. It then starts a coroutine on the main dispatcher and gets a C2BService from the
 * repository holder. The response code becomes a SUCCESS or FAIL status, plus a PageError whose
 * text is mostly a localized string read from the app context.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.vm

import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.selralin.seller.business.linkaccount.page.official_account_page.repo.OfficialAccountRepository
import app.registry.ServiceRegistry
import app.res.StringResources
import c2b.C2BService
import error.report.PageError
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException
import official.state.OfficialUpdateState
import official.state.VerifyStatus
import repository.RepositoryHolder
import repository.ViewModelDelegates
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
class OfficialUpdateViewModel: AssemViewModel<OfficialUpdateState>() {

    companion object;

    /**
     * Starting at INIT lets the first action call pass the LOADING guard.
     */
    override fun initialState(): OfficialUpdateState {
        return OfficialUpdateState(
            status = VerifyStatus.INIT
        )
    }

    /**
     * The holder is resolved per call inside each coroutine through get(), so no service instance
     * is kept as a field.
     */
    private val repositoryHolder: RepositoryHolder<C2BService> by ViewModelDelegates.repository(
        this,
        OfficialAccountRepository::class
    )

    /**
     * Unlinks the shop creator identified by oecId and reports the result as a status plus a toast
     * message in PageError.
     */
    fun unlinkShopCreator(
        oecId: String,
    ) {
        subscribeState {

            // While a request is LOADING, the block returns early, so a repeated call is dropped
            // until the status becomes SUCCESS or FAIL.
            if (it.status != VerifyStatus.LOADING) {
                setState {
                    copy(status = VerifyStatus.LOADING)
                }
            } else {
                return@subscribeState
            }
            viewModelScope.launch(ExecutorDispatchers.getMainDispatcher()) {
                try {
                    val c2bService = repositoryHolder.get()
                    val response = c2bService.unbindShopCreator(oecId)
                    // todo 区分异常
                    when(response.code) {
                        // Code 0 yields SUCCESS with PageError code 2 and the unlinked text. Any
                        // other code yields FAIL with code -1 and the generic connection error
                        // text.
                        0 -> {
                            setState {
                                copy(status = VerifyStatus.SUCCESS, error = PageError(2, ServiceRegistry.first(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context.getString(StringResources.magellan_b2b_generic_vag_unlinked_toast)))
                            }
                        }
                        else -> {
                            setState {
                                copy(status = VerifyStatus.FAIL, error = PageError(-1, ServiceRegistry.first(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context.getString(StringResources.magellan_b2b_connection_vag_error_toast)))
                            }
                        }
                    }
                } catch (ex: CancellationException) {
                    // Cancellation is rethrown so the coroutine stops normally instead of being
                    // reported as FAIL by the catch below.
                    throw ex
                } catch (ex: Throwable) {
                    // Any other exception gets the same FAIL state and error text as a non-zero
                    // response code.
                    setState {
                        copy(status = VerifyStatus.FAIL, error = PageError(-1, ServiceRegistry.first(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context.getString(StringResources.magellan_b2b_connection_vag_error_toast)))
                    }
                }
            }
        }
    }

    /**
     * Changes the shop name for creatorName. When newShopName is omitted, an empty string is sent.
     */
    fun updateAccount(
        creatorName: String,
        newShopName: String? = "",
        errorCallback: ()-> Unit,
        ) {
        subscribeState {

            if (it.status != VerifyStatus.LOADING) {
                setState {
                    copy(status = VerifyStatus.LOADING)
                }
            } else {
                return@subscribeState
            }
            viewModelScope.launch(ExecutorDispatchers.getMainDispatcher()) {
                try {
                    val c2bService = repositoryHolder.get()
                    val response = c2bService.changeShopName(creatorName, newShopName)
                    when(response.code) {
                        0 -> {
                            setState {
                                copy(status = VerifyStatus.SUCCESS, error = PageError(1, ServiceRegistry.first(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context.getString(StringResources.magellan_b2b_connection_vag_success_toast)))
                            }
                        }
                        // This code still sets SUCCESS, but with PageError(0, "") and no toast
                        // text. The caller then gets errorCallback, which runs after the state
                        // update.
                        13005037 -> {
                            setState {
                                copy(status = VerifyStatus.SUCCESS, error = PageError(0, ""))
                            }
                            errorCallback()
                        }
                        else -> {
                            setState {
                                // Uses the server's message as the error text, falling back to an
                                // empty string when it is null.
                                copy(status = VerifyStatus.FAIL, error = PageError(-1, response.message ?: ""))
                            }
                        }
                    }
                } catch (ex: Throwable) {
                    setState {
                        // Unlike unlinkShopCreator, an exception here leaves error null, so no
                        // message reaches the page.
                        copy(status = VerifyStatus.FAIL, error = null)
                    }
                }
            }
        }
    }
}
