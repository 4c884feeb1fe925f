/*
 * Passes each config result from a flow to the view model, but only if it is a successful response
 * with code 0 and non-null data.
 */
package com.selralin.seller.business.feed

import network.ApiResult
import com.bytedance.janus.mobile.BaseResponse
import kotlinx.coroutines.flow.FlowCollector
import seller.data.livestream.GetConfigData

/**
 * 配置数据流收集器
 */
class ConfigFlowCollector(private val viewModel: VideoFeedViewModel) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A null value passes this cast and then fails the check below, so it is ignored.
        val result = value as ApiResult<BaseResponse<GetConfigData>>?
        if (result is ApiResult.ApiSuccess && result.response.data != null && result.response.code == 0) {
            viewModel.applyState(ConfigStateUpdater(result))
        }
    }
}
