/*
 * Holds page properties and converts them to and from JSON strings through ISavable, logging a
 * warning instead of throwing when the input cannot be parsed.
 */
package com.bytedance.android.btm.api

import androidx.annotation.Keep
import com.bytedance.android.btm.api.cache.ISavable
import logger.LogFacade
import org.json.JSONObject
import java.io.Serializable

@Keep
/**
 * 页面属性
 */
data class PageProp(var btm: String = "",
                    var auto: Boolean = true,
                    var singleton: Boolean = false,
                    var reuse: Boolean = false,
                    var sourceBtmToken: String? = null,
                    var ignoreSystemFirstResume: Boolean = false
): Serializable, ISavable<PageProp> {

    companion object {
        private const val serialVersionUID = 20220104L
    }

    /**
     * 解析JSON数据给当前实例赋值
     * @param data JSON数据
     */
    override fun parse(data: String): PageProp {
        // Only the JSONObject constructor can throw here; the warning is logged and every field
        // keeps its previous value.
        try {
            JSONObject(data).run {
                // Missing keys fall back to optString and optBoolean defaults, an empty string and
                // false, so auto becomes false even though its constructor default is true;
                // sourceBtmToken is neither read nor written.
                btm = optString("btm")
                auto = optBoolean("auto")
                singleton = optBoolean("singleton")
                reuse = optBoolean("reuse")
                ignoreSystemFirstResume = optBoolean("ignoreSystemFirstResume")
            }
        } catch (e: Exception) {
            LogFacade.w("btm_error", message = ExceptionLogMessage(e))
        }
        // Returns this same instance, changed in place, so calls can be chained.
        return this
    }

    /**
     * 转化为JSON数据
     * @return JSON数据
     */
    override fun save(): String {
        return JSONObject().apply {
            runCatching {
                putOpt("btm", btm)
                putOpt("auto", auto)
                putOpt("singleton", singleton)
                putOpt("reuse", reuse)
                putOpt("ignoreSystemFirstResume", ignoreSystemFirstResume)
            }
        }.toString()
    }
}
