/*
 * Drives an auto-generate screen. searchProduct checks whether the seller has any product, and
 * getProductPointData fetches video-generation data for a chosen product. updateProductList
 * overwrites the selling points locally from typed text. Both network calls run in a background
 * coroutine against the repository behind API_STORE and report progress through goodsState and
 * apiState. The two open methods only add query parameters to a video-center URL from config and
 * hand it to the router.
 */
package com.selralin.seller.business.auto_generate.viewmodel

import android.net.Uri
import repository.ViewModelDelegates
import com.bytedance.assem.arch.viewModel.AssemViewModel
import router.RouteNavigator as RouterUtils
import com.selralin.seller.business.auto_generate.repository.AutoGenerateStore
import com.selralin.seller.business.setting.VideoCenterConfig
import kotlinx.coroutines.launch
import seller.SellerApiClient
import seller.data.livestream.GenVideoUrlData

class AutoGenerateViewModel : AssemViewModel<AutoGenerateState>() {

    /** 初始化 Api Store*/
    private fun resolveStateStore() = API_STORE.value

    override fun initialState(): AutoGenerateState {
        return createInitialState()
    }

    protected fun createInitialState(): AutoGenerateState {
        return AutoGenerateState(
            goodsState = GoodsState.PAGE_INIT,
            apiState = ApiState.API_INIT,
            productResult = null
        )
    }

    fun searchProduct() = withState {
        r().launch(dispatchers.AppDispatchers.background()) {
            // The guard reads the state snapshot captured by withState, not the live state at
            // launch time.
            if (it.goodsState == GoodsState.PAGE_LOADING) return@launch
            this@AutoGenerateViewModel.setState {
                copy(goodsState = GoodsState.PAGE_LOADING)
            }
            val result = kotlin.runCatching {
                // Asks for page 1 with page size 1 because only whether any product exists
                // matters: a null or empty list leads to ADD_PRODUCT, anything else to
                // SELECT_PRODUCT.
                resolveStateStore().get().searchProduct(
                    SellerApiClient.SearchProductRequest(
                        searchContent = null,
                        categoryIds = emptyList(),
                        sortField = null,
                        sortType = null,
                        pageNo = 1,
                        pageSize = 1,
                        isRecommended = null,
                        toolType = null
                    )
                )
            }
            result.getOrNull()?.let {
                if (it.products.isNullOrEmpty()) {
                    this@AutoGenerateViewModel.setState {
                        copy(goodsState = GoodsState.ADD_PRODUCT)
                    }
                } else {
                    this@AutoGenerateViewModel.setState {
                        copy(goodsState = GoodsState.SELECT_PRODUCT)
                    }
                }
            }
            // An exception makes getOrNull return null, so only this branch changes goodsState on
            // failure; a successful null response sets no new goodsState.
            if (result.exceptionOrNull() != null) {
                this@AutoGenerateViewModel.setState {
                    copy(goodsState = GoodsState.PAGE_FAILED)
                }
            }
        }
    }

    fun getProductPointData(productId: String) = withState {
        r().launch(dispatchers.AppDispatchers.background()) {
            this@AutoGenerateViewModel.setState {
                // goodsState moves to SELECT_FINISHED_PRODUCT before the request returns; only
                // apiState follows the request's outcome.
                copy(goodsState = GoodsState.SELECT_FINISHED_PRODUCT, apiState = ApiState.API_LOADING)
            }
            val result = kotlin.runCatching {
                resolveStateStore().get().genVideoUrl(
                    SellerApiClient.GenVideoUrlDataRequest(
                        productId, null, null
                    )
                )
            }
            result.getOrNull()?.let {
                this@AutoGenerateViewModel.setState {
                    // The false flag marks server data, while updateProductList passes true for
                    // user edits.
                    copy(apiState = ApiState.API_SUCCESS, productResult = ProductResult(false, it))
                }
            }
            if (result.exceptionOrNull() != null) {
                this@AutoGenerateViewModel.setState {
                    // On failure, an empty GenVideoUrlData keeps productResult non-null.
                    copy(apiState = ApiState.API_FAILED, productResult = ProductResult(false, GenVideoUrlData()))
                }
            }
        }
    }

    fun updateProductList(text: String) = withState {
        val productIds = if (text.isEmpty()) {
            listOf()
        } else {
            // Splits on both ASCII and full-width commas and drops empty pieces, so "a,,b，c" gives
            // [a, b, c]; spaces are kept, so "a, b" gives ["a", " b"].
            text.split(",", "，").filter { it.isNotEmpty() }
        }
        // Keeps the other fetched fields and replaces only sellingPoints; with nothing fetched
        // yet, a new GenVideoUrlData is built from the ids.
        val data = it.productResult?.data?.copy(sellingPoints = productIds)
        this@AutoGenerateViewModel.setState {
            copy(productResult = ProductResult(true, data ?: GenVideoUrlData("", productIds)))
        }
    }

    fun openAutoGenerateScene() {
        val url = VideoCenterConfig.fetchVideoCenterConfig().videoCenterUrl
        // If parsing or building fails, the config URL is opened unchanged.
        val targetUrl = runCatching {
            Uri.parse(url).buildUpon().appendQueryParameter("scene", "auto_generate").appendQueryParameter("selectMode", "1").build().toString()
        }.getOrDefault(url)
        RouterUtils.open(targetUrl)

    }

    fun openVideoCenterNoList() {
        val url = VideoCenterConfig.fetchVideoCenterConfig().videoManageUrl
        // Falls back to the raw config URL on any failure.
        val targetUrl = runCatching {
            Uri.parse(url).buildUpon().appendQueryParameter("no_open_list", "1").build().toString()
        }.getOrDefault(url)
        RouterUtils.open(targetUrl)
    }

    /**
     * resolveStateStore reads this value on each request.
     */
    private val API_STORE = ViewModelDelegates.repository(this, AutoGenerateStore::class)
}
