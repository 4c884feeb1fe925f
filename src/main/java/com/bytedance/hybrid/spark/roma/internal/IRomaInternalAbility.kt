package com.bytedance.hybrid.spark.roma.internal

import app.offline.PageInfo2
import app.remoteconfig.MatchRequest
import app.remoteconfig.MatchResult2
import org.json.JSONException

/**
 * 留给内部使用的服务接口
 */
interface IRomaInternalAbility {
    /**
     * Reads key from the page config of identifier, returned as type.
     */
    fun <T> getAbilityValue(identifier: String, key: String, type: Class<T>): T

    /**
     * 解析 SchemaUrl
     */
    fun resolveSchema(schema: String): PageInfo2?

    /**
     * 生成 Roma 离线包短链
     */
    @Throws(JSONException::class)
    fun resolveUrlParams(urlParams: MatchRequest): MatchResult2

    /**
     * 获取给定页面标识的采样率
     *
     * @param pageIdentifier 页面标识（pagekey 或 pagename）
     * @return sampleRate 值
     */
    fun getSampleRatio(pageIdentifier: String): Double
}
