package fresco.stats

import analytics.events.EventBuilder
import analytics.events.EventLogger.EventParamsBuilder
import analytics.events.toInt
import app.image2.ImageUrlPageCache
import executor.ExecutorDispatchers
import json.JsonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Fresco 图片加载事件。
 *
 * 上报时：
 * 1. 将参数 JSON 中的所有键值对转为 Map，Boolean 值自动转为 Int
 * 2. 检查当前 URI 是否在 [ImageUrlPageCache.urlQueue] 中，
 *    若命中打上 `is_resize_by_optimize` 标记
 * 3. 根据 URI 反向查找页面名称 [ImageUrlPageCache.getPageName]，
 *    打上 `page_name` 用于分析图片来源页面
 *
 * @param jsonObject 图片加载参数 JSON，包含 URI、耗时等信息
 */
class FrescoImageLoadEvent(private val jsonObject: JSONObject) {

    /**
     * 上报图片加载完成事件。
     * 在 IO 线程（[ExecutorDispatchers.ioDispatcher]）异步执行，异常被忽略。
     */
    fun send() {
        CoroutineScope(ExecutorDispatchers.ioDispatcher).launch {
            // Any failure is swallowed; the event is then silently not sent.
            runCatching {
                // Order matters: these keys are removed from the caller's JSON before toMap, so
                // they are never reported.
                val uri = jsonObject.remove("uri") as? String
                jsonObject.remove("err_desc")
                jsonObject.remove("net_timing_detail")
                EventBuilder("fresco_image_load")
                    .withParams { builder -> builder.insertParams(uri) }
                    .emit()
            }
        }
    }

    /**
     * 将图片参数写入事件构建器。
     *
     * @param uri 图片 URI（已从参数 JSON 中移除）
     */
    private fun EventParamsBuilder.insertParams(uri: String?) {
        // Snapshot taken after the removals above.
        val values = JsonUtils.toMap(jsonObject)
        val result = values.mapValues { entry ->
            val value = entry.value
            // Booleans go through toInt; all other values pass through unchanged.
            if (value is Boolean) value.toInt() else value
        }
        this.putAll(result)

        // 命中时标记图片已被优化缩放
        val resized = ImageUrlPageCache.urlQueue.contains(uri)
        // The flag is only put on a hit; a miss leaves the key absent rather than writing a false
        // value.
        if (resized) {
            this.put("is_resize_by_optimize", resized.toInt())
        }

        // 反向查找图片所属页面名称，用于统计分析
        ImageUrlPageCache.getPageName(uri ?: "")?.let { pageName ->
            this.put("page_name", pageName)
        }
    }
}
