/*
 * A reducer that copies the response data of a config result into filterConfig and keeps every
 * other state field.
 */
package com.selralin.seller.business.feed

import network.ApiResult
import com.bytedance.janus.mobile.BaseResponse
import seller.data.livestream.GetConfigData
import video.feed.VideoFeedState

/**
 * 配置数据状态更新器
 */
class ConfigStateUpdater(
    private val result: ApiResult<BaseResponse<GetConfigData>>
) : (VideoFeedState) -> VideoFeedState {

    override fun invoke(state: VideoFeedState): VideoFeedState {
        // The cast assumes ApiSuccess, which ConfigFlowCollector checks before it builds this
        // reducer.
        return state.copy(
            filterConfig = (result as ApiResult.ApiSuccess).response.data
        )
    }
}
