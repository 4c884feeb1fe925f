/*
 * Drives the official account verify page through one state object. initData moves the status from
 * INIT through LOADING to either PAGE_SUCCESS, holding the user and verify data, or PAGE_FAIL.
 * bindOfficialShopCreator checks the entered shop name, then calls the repository's bind request
 * on the main dispatcher. It maps the response to BIND_SUCCESS, SUCCESS with fresh check results,
 * or FAIL with a PageError, and each returned response also posts an OfficialVerifyResultEvent.
 * Both entry points return early while LOADING is set, so a second call during a pending load or
 * bind does nothing.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.vm

import android.text.TextUtils
import c2b.C2BService
import app.compat.CompatHelper
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.diagnostics.Ensure
import app.registry.ServiceRegistry
import repository.RepositoryHolder
import repository.ViewModelDelegates
import app.res.StringResources
import app.verify4.OfficialVerifyResultEvent
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.quadador.i18n.library.eventbus.core.postEvent
import com.selralin.seller.business.linkaccount.page.official_account_page.repo.OfficialAccountRepository
import error.report.PageError
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import official.state.VerifyStatus as LoadStatus
import official.state.OfficialVerifyState
import official.state.allChecksPassed
import seller.TTUserInfo
import seller.VerifyCreatorAvailabilityData

class OfficialVerifyViewModel : AssemViewModel<OfficialVerifyState>() {

    /**
     * Supplied by a property delegate bound to this view model and OfficialAccountRepository;
     * get() returns the C2BService whose bind call is used below.
     */
    private val repository: RepositoryHolder<C2BService> by ViewModelDelegates.repository(
        this,
        OfficialAccountRepository::class
    )

    fun initData(ttUserInfo: TTUserInfo?, verifyData: VerifyCreatorAvailabilityData?) {
        CompatHelper.logPlain("OfficialVerifyViewModel", "initData")
        // Runs the block once with the current state.
        W {
            if (it.status == LoadStatus.LOADING) {
                return@W
            }
            // LOADING is set before the null check, so missing input still ends in PAGE_FAIL
            // through showPageError instead of staying in INIT.
            setState { copy(status = LoadStatus.LOADING) }

            if (ttUserInfo == null || verifyData == null) {
                showPageError("initData data null")
                // Besides the page failure state, this case is also reported to the diagnostics
                // helper as one that should not be reached.
                Ensure.ensureNotReachHere("official verify activity error")
                return@W
            }

            setState {
                copy(status = LoadStatus.PAGE_SUCCESS, ttUserInfo = ttUserInfo, verifyData = verifyData)
            }
        }
    }

    fun bindOfficialShopCreator(needCheckName: Boolean, newShopName: String) {
        CompatHelper.logPlain("OfficialVerifyViewModel", "bindOfficialShopCreator")
        // Clears the previous shop name message before validating, so a message from an earlier
        // attempt is not left beside the new result.
        W { setState { copy(shopNameVerifyMsg = null) } }

        W {
            val openId: String = it.ttUserInfo?.openId ?: ""
            val shopName: String = newShopName.trim()
            // The empty-name check only applies when needCheckName is true and runs before the
            // LOADING guard; for example, "   " trims to empty and shows the localized
            // shopNameEmpty text without any request.
            if (needCheckName && shopName.isEmpty()) {
                setState {
                    copy(
                        shopNameVerifyMsg = ServiceRegistry.getService(
                            AppContextProvider::class.java,
                            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                        ).getContext().getString(StringResources.shopNameEmpty)
                    )
                }
                return@W
            }
            if (it.status == LoadStatus.LOADING) {
                return@W
            }
            setState { copy(status = LoadStatus.LOADING) }
            r().launch(ExecutorDispatchers.mainDispatcher) {
                try {
                    val result = repository.get().bindOfficialShopCreator(openId, shopName)
                    val data = result.data
                    // A null or non-zero code counts as failure. The server message is shown when
                    // present, and the event carries the raw code, so code 5 posts ("fail", 5).
                    if (result.code == null || result.code != 0) {
                        CompatHelper.logPlain("OfficialVerifyViewModel", "bind code fail response.code = ${result.code}")
                        if (!TextUtils.isEmpty(result.message)) {
                            setState {
                                copy(status = LoadStatus.FAIL, error = PageError(-1, result.message ?: ""))
                            }
                        } else {
                            setState { copy(status = LoadStatus.FAIL, error = PageError(-1, "")) }
                        }

                        postEvent(OfficialVerifyResultEvent("fail", result.code))
                        return@launch
                    }
                    // Code 0 without data is still treated as failure, and the event reports -1.
                    if (data == null) {
                        CompatHelper.logPlain("OfficialVerifyViewModel", "bind data null")
                        setState { copy(status = LoadStatus.FAIL, error = PageError(-1, "")) }
                        postEvent(OfficialVerifyResultEvent("fail", -1))
                        return@launch
                    }
                    // Full success needs allChecksPassed on the returned verify data and an empty
                    // shopNameVerifyMsg; if either condition is missing, control falls through to
                    // the partial result.
                    if (data.creatorVerifyData.allChecksPassed() && TextUtils.isEmpty(data.shopNameVerifyMsg)) {
                        setState {
                            copy(status = LoadStatus.BIND_SUCCESS)
                        }
                        postEvent(OfficialVerifyResultEvent("success", 0))
                        return@launch
                    }

                    // Some checks failed: show the verify results and the shop name message.
                    setState {
                        // SUCCESS here means the request returned, not that binding worked; the
                        // returned verify data replaces what initData stored.
                        copy(
                            status = LoadStatus.SUCCESS,
                            verifyData = data.creatorVerifyData,
                            shopNameVerifyMsg = data.shopNameVerifyMsg,
                        )
                    }

                    postEvent(OfficialVerifyResultEvent("fail", -1))

                } catch (throwable: Throwable) {
                    // A thrown error, including one from the repository call, ends in FAIL with an
                    // empty message, and this path posts no result event.
                    CompatHelper.logPlain("OfficialVerifyViewModel", "exception error $throwable")
                    setState { copy(status = LoadStatus.FAIL, error = PageError(-1, "")) }
                }

            }
        }
    }

    private fun showPageError(message: String) {
        // The message goes only to the log; the state change is just PAGE_FAIL.
        CompatHelper.logPlain("OfficialVerifyViewModel", "setPageErrorState message = $message")
        setState {
            copy(status = LoadStatus.PAGE_FAIL)
        }
    }

    /**
     * Starting state: status INIT, with the other fields at OfficialVerifyState's own defaults.
     */
    override fun q(): OfficialVerifyState {
        return OfficialVerifyState(status = LoadStatus.INIT)
    }

    companion object {
    }
}
