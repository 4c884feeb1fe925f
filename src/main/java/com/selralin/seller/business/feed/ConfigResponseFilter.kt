/*
 * Lets a config response be cached only when its code is 0 and its data is present.
 */
package com.selralin.seller.business.feed

import app.cache.CacheKeyStrategy
import com.bytedance.janus.mobile.BaseResponse
import seller.data.livestream.GetConfigData

/**
 * 视频配置过滤策略 - 只缓存数据完整的响应
 */
class ConfigResponseFilter : CacheKeyStrategy<BaseResponse<GetConfigData>> {
    override fun isCacheable(response: BaseResponse<GetConfigData>): Boolean {
        return response.code == 0 && response.data != null
    }
}
