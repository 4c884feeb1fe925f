package translation

import app.cache.CacheKeyStrategy
import com.bytedance.janus.mobile.BaseResponse
import im.cs.shop.serv.GetConversationTranslationInfoResponseData

/**
 * 翻译响应缓存策略实现
 *
 * 负责处理翻译请求的缓存键生成和缓存策略
 */
class TranslationResponseCachePolicy : CacheKeyStrategy<BaseResponse<GetConversationTranslationInfoResponseData>> {
    /**
     * 过滤缓存键
     *
     * 移除语言和区域相关的参数，确保相同的翻译请求使用相同的缓存键
     *
     * @param cacheKey 原始缓存键
     * @return 过滤后的缓存键
     */
    override fun filterCacheKey(cacheKey: Map<String, String>): Map<String, String> = cacheKey.toMutableMap().apply {
        // 移除语言设置，确保相同翻译任务使用相同缓存
        remove("sys_language")
        // 移除区域设置
        remove("sys_region")
    }

    /**
     * 判断响应是否可缓存
     *
     * 只有成功的翻译响应才会被缓存
     *
     * @param response 翻译响应
     * @return 是否可缓存
     */
    override fun isCacheable(response: BaseResponse<GetConversationTranslationInfoResponseData>): Boolean {
        // 只缓存成功的翻译结果
        return response.code == 0 && response.data != null
    }

}
