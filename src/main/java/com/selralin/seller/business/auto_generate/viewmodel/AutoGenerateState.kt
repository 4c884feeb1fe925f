package com.selralin.seller.business.auto_generate.viewmodel

import com.bytedance.assem.arch.viewModel.ViewState
import seller.data.livestream.GenVideoUrlData

/** Where the entry page's product pick stands. */
enum class GoodsState { PAGE_INIT, PAGE_LOADING, ADD_PRODUCT, SELECT_PRODUCT, SELECT_FINISHED_PRODUCT, PAGE_FAILED }

/** Where the generate request stands. */
enum class ApiState { API_INIT, API_LOADING, API_SUCCESS, API_FAILED }

/**
 * The generate answer as the page keeps it: [data] is the server's answer (its selling points then
 * edited by the seller), [isConsumed] whether the page's text already holds it (the seller's own edit).
 */
data class ProductResult(val isConsumed: Boolean, val data: GenVideoUrlData) {
    /** The answer's video, as the preview reads it. */
    val videoUrlData: GenVideoUrlData get() = data
}

/** The selling-point editor's view of the kept answer. */
data class GenVideoUrlDataWrapper(private val result: ProductResult) {
    val isConsumed: Boolean get() = result.isConsumed
    val data: GenVideoUrlData get() = result.data
}

/** The entry page's state: the product pick, the generate request and its one kept answer. */
data class AutoGenerateState(
    val goodsState: GoodsState,
    val apiState: ApiState,
    val productResult: ProductResult?,
) : ViewState {
    val result: ProductResult? get() = productResult
    val genVideoUrlDataWrapper: GenVideoUrlDataWrapper? get() = productResult?.let { GenVideoUrlDataWrapper(it) }
}
