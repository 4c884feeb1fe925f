/*
 * Drives a shop information settings screen: it loads shop data from a repository, maps it into
 * ShopState, and handles shop name checks, name updates and logo image uploads. realLoad is the
 * shared fetch behind both paths. loadPageData uses it to set the full page state and report
 * errors. refreshPageData uses it to merge fresh fields without touching pageState, cancelling any
 * earlier refresh first. Successful name or image updates trigger a refresh. The logo property
 * pairs the official logo url with its downloaded file once loadTikTokLogo finishes.
 */
package com.selralin.seller.business.setting.shop.vm

import analytics.events.PageEventTracker
import com.bytedance.assem.arch.viewModel.AssemViewModel
import common.Image
import executor.ExecutorDispatchers
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import repository.RepositoryHolder
import repository.ViewModelDelegates
import zalratra.ShopOperator
import zalratra.ShopRepository
import app.shop.state.LoadingState
import app.shop.state.MessageError
import app.shop.state.PageState
import app.shop.state.ReasonError
import app.shop.state.ShopState
import app.shop.state.ShopUpdateData
import orbu.state.ShopStatus
import app.tracking.PageDurationTimer

class ShopViewModel : AssemViewModel<ShopState>() {
    /**
     * Every repository call goes through the getter below, which reads this delegate's value at
     * the moment of use.
     */
    private val repositoryLazy = ViewModelDelegates.repository(this, ShopRepository::class)
    private val repository: RepositoryHolder<ShopOperator>
        get() = repositoryLazy.value

    /**
     * Only refreshes are tracked here, so refreshPageData can cancel an unfinished one before
     * starting the next; loadPageData jobs are not tracked.
     */
    private var refreshJob: Job? = null
    /**
     * Gates page duration reporting so it is sent at most once per view model instance.
     */
    private var firstLoad = true

    /**
     * The url is set before its file exists, so the second element stays null while the download
     * is pending or if loadLogoFile yields no file.
     */
    var logo: Pair<String, File?>? = null
        private set


    override fun initialState() = ShopState(pageState = PageState.LOADING)

    /**
     * Only verifyData is reset; loadingState and shopUpdateData are left as they are.
     */
    fun clearError() = setState { copy(verifyData = null) }

    /**
     * The check result is stored in verifyData whatever its code. Only code 0 continues into
     * updateShopName within the same coroutine, and that call sets LOADING again.
     */
    fun verifyShopName(shopName: String) {
        setState { copy(loadingState = LoadingState.LOADING) }

        viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
            try {
                val resp = repository.instance().verifyShopName(shopName)
                setState {
                    copy(
                        loadingState = LoadingState.SUCCESS,
                        verifyData = MessageError(code = resp.code, message = resp.message)
                    )
                }
                if (resp.code == 0) updateShopName(shopName)
            } catch (e: Exception) {
                // Failure here only flips loadingState; verifyData keeps its previous value.
                setState { copy(loadingState = LoadingState.FAIL) }
            }
        }
    }

    fun loadPageData() {
        setState { copy(pageState = PageState.LOADING) }

        viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
            // state is null when the fetch failed outright; reason is non-null whenever an error
            // should be tracked.
            realLoad().also { (state, reason) ->
                val tracker = PageEventTracker {
                    params.put("code", reason?.errorCode)
                    params.put("error_reason", reason?.errorReason)
                }
                when {
                    // A successful response can still yield a FAIL page. For example, code 0 with
                    // a null baseInfoStatus gives a null shopVerifyState, so pageState becomes
                    // FAIL and the error page is reported with the reason "shopStatus is ...".
                    state != null -> {
                        if (firstLoad) {
                            PageDurationTimer.reportPageEnd(this@ShopViewModel.hashCode(), "shop_information_page")
                        }
                        setState {
                            copy(
                                pageState = when (state.shopVerifyState) {
                                    null -> PageState.FAIL
                                    else -> PageState.SUCCESS
                                },
                                shopVerifyState = state.shopVerifyState,
                                shopImageState = state.shopImageState,
                                shopNameState = state.shopNameState,
                                shopLogo = state.shopLogo,
                                pageData = state.pageData
                            )
                        }

                        if (state.shopVerifyState == null) {
                            tracker.reportErrorPage("shop_information_page").send()
                        }
                    }

                    else -> {
                        tracker.reportErrorPage("shop_information_page").send()
                        setState { copy(pageState = PageState.FAIL) }
                    }
                }
                // Cleared after every outcome, so if the first load fails, no page end timing is
                // ever reported from here.
                firstLoad = false
            }
        }
    }

    /**
     * Returns the downloaded file and records it together with its url in logo.
     */
    suspend fun loadTikTokLogo(tiktokLogo: String) = repository.instance().loadLogoFile(tiktokLogo).also {
        logo = tiktokLogo to it
    }

    fun refreshPageData() {
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
            // Unlike loadPageData, a failed fetch is ignored here, leaving the current page and
            // its pageState untouched.
            realLoad().also { (state, _) ->
                if (state != null) {
                    setState {
                        copy(
                            shopVerifyState = state.shopVerifyState,
                            shopImageState = state.shopImageState,
                            shopNameState = state.shopNameState,
                            shopLogo = state.shopLogo,
                            pageData = state.pageData
                        )
                    }
                }
            }
        }
    }

    private suspend fun realLoad(): Pair<ShopState?, ReasonError?> {
        // fetchShopData yields either a response or the exception that prevented one.
        val (response, exception) = repository.instance().fetchShopData()
        // The logo is only fetched for active shops
        val logo = if (response?.data?.seller?.shopStatus == ShopStatus.SHOP_ACTIVE) {
            // A null or empty official logo becomes null, so no download is started.
            repository.instance().fetchOfficialLogo().takeUnless { it.isNullOrEmpty() }
        } else {
            null
        }

        if (logo != null) {
            // Remember the url now; the file is downloaded in the background
            this.logo = logo to null
            viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
                loadTikTokLogo(logo)
            }
        }
        // Success needs a non-null response with non-null data and code 0. Otherwise the reason
        // takes the response code and message, falling back to the exception message when there is
        // no response.
        return if (response != null && response.data != null && response.code == 0) {
            val pageData = response.data
            val ticketStatus = pageData?.baseInfoStatus
            ShopState(
                shopVerifyState = ticketStatus,
                shopImageState = pageData?.logoAuditStatus,
                shopNameState = pageData?.shopNameAuditStatus,
                shopLogo = pageData?.seller?.logo,
                pageData = pageData
            ) to when {
                ticketStatus == null -> ReasonError(
                    errorCode = response.code,
                    errorReason = "shopStatus is ${response.data?.seller?.shopStatus?.name}"
                )
                else -> null
            }
        } else {
            null to ReasonError(
                errorCode = response?.code,
                errorReason = response?.message ?: exception?.message
            )
        }
    }

    fun updateImage(image: Image) {
        setState { copy(loadingState = LoadingState.LOADING) }

        viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
            // updateShopImage reports its outcome as a boolean; only true leads to a refresh.
            val success = repository.instance().updateShopImage(image)
            if (success) {
                setState { copy(loadingState = LoadingState.SUCCESS) }
                refreshPageData()
            } else {
                setState { copy(loadingState = LoadingState.FAIL) }
            }
        }
    }

    /**
     * Called from verifyShopName after a passing check. Every path ends with loadingState SUCCESS,
     * so callers must read shopUpdateData.code for the outcome: non-zero carries the server
     * message, and a thrown exception is recorded as code -1.
     */
    suspend fun updateShopName(shopName: String) {
        setState { copy(loadingState = LoadingState.LOADING) }
        try {
            val res = repository.instance().updateShopName(shopName)
            if (res.code != 0) {
                setState {
                    copy(
                        loadingState = LoadingState.SUCCESS,
                        shopUpdateData = ShopUpdateData(message = res.message, code = res.code)
                    )
                }
            } else {
                setState {
                    copy(
                        loadingState = LoadingState.SUCCESS,
                        shopUpdateData = ShopUpdateData(code = res.code)
                    )
                }
                // Only a code 0 update reloads the page data.
                refreshPageData()
            }

        } catch (e: Exception) {
            setState {
                copy(
                    loadingState = LoadingState.SUCCESS,
                    shopUpdateData = ShopUpdateData(message = "", code = -1)
                )
            }
        }

    }
}
