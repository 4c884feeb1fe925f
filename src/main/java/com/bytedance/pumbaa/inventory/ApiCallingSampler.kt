package com.bytedance.pumbaa.inventory

import kotlin.random.Random

/**
 * API 调用采样器
 * api 与 stack 双维度采样
 */
internal object ApiCallingSampler {

    // 采样率配置：namespace(api/stack) -> (key -> rate)
    private val sampleRates = mutableMapOf<String, Map<String, Double>>(
        "api" to mapOf("default" to 0.001),
        "stack" to mapOf("default" to 0.1)
    )

    /**
     * 获取指定命名空间的采样率
     * @param namespace 命名空间
     * @param key 具体 key
     */
    fun getSampleRate(namespace: String, key: String): Double {
        // Lookup order: exact key, then the namespace "default", then 0.0 for an unknown
        // namespace.
        return sampleRates[namespace]?.get(key)
            ?: sampleRates[namespace]?.get("default")
            ?: 0.0
    }

    /**
     * 是否需要采样
     * @param namespace 命名空间
     * @param key 具体 key
     */
    fun shouldSample(namespace: String, key: String): Boolean {
        val rates = sampleRates[namespace] ?: return false
        val rate = rates[key]
        if (rate != null) {
            return when {
                // Exact 0.0 and 1.0 skip the random draw; other rates hit when a uniform draw in
                // [0, 1) is at or below the rate.
                rate == 0.0 -> false
                rate == 1.0 -> true
                else -> Random.nextDouble() <= rate
            }
        }

        // 未配置具体 key 时按 default 采样率随机
        val defaultRate = rates["default"] ?: return false
        // With the api default 0.001 about one call in a thousand is sampled.
        return Random.nextDouble() <= defaultRate
    }

    /**
     * 设置采样配置
     * @param namespace 命名空间
     * @param config 具体配置
     */
    fun setSampleRates(namespace: String, config: Map<String, Double>) {
        // Replaces the whole map for the namespace, so a config without "default" leaves unlisted
        // keys unsampled.
        sampleRates[namespace] = config
    }
}
