/*
 * Validates and converts toast parameters from a bridge map. message is required, icon must match
 * an IconType name when its key is present, and duration accepts integer or floating values with a
 * 3000 fallback. Any failed check makes convert return null, while type, customIcon and delay are
 * taken without validation.
 */
package com.bytedance.ies.dalnelio.ui.model

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import dalnelio.IxdeNex as ReadableMap
import dalnelio.ReadableType
import dalnelio.optDouble
import dalnelio.optInt
import bridge.optIntValue
import dalnelio.optString
import java.util.Locale

class XShowToastMethodParamModel : XBaseParamModel() {

    //String	是	显示信息 '欢迎登录'
    lateinit var message: String
    // String	否	图标类型： success、error、warn、info、default
    var icon: String? = null
    //String	否	自定义图标
    var customIcon: String? = null
    //String	显示类型
    lateinit var type: String
    //Number	否	提示的持续时间，默认：3000
    var duration: Int? = null
    //Number	否	提示的延迟时间
    var delay: Int? = null

    enum class IconType {
        SUCCESS, ERROR, WARN, INFO, DEFAULT
    }

    override fun provideParamList(): List<String> {
        return listOf("message", "icon", "customIcon", "type", "duration", "delay")
    }

    companion object {
        fun convert(param: ReadableMap): XShowToastMethodParamModel? {
            val message = param.optString("message")
            // 如果 message 为空，返回 null
            if(message.isEmpty()) {
                return null
            }

            // 如果 icon 不是有效的值，返回 null
            val iconStr = if(param.hasKey("icon")) {
                param.optString("icon")
            } else {
                null
            }
            // Case is ignored, so "Warn" passes as WARN, but "bold" makes the whole toast invalid
            // rather than dropping just the icon.
            if(iconStr != null) {
                try {
                    IconType.valueOf(iconStr.toUpperCase(Locale.US))
                } catch (ex: Exception) {
                    return null
                }
            }

            val typeStr = param.optString("type")

            val customIconStr = param.optString("customIcon")
            // customIcon falls back to null when empty, unlike type, which keeps whatever
            // optString returns.
            val customIcon : String? = if(customIconStr.isEmpty()) {
                null
            } else {
                customIconStr
            }

            var duration = 3000
            // Int values are taken directly and Number values are truncated, so 2500.7 becomes
            // 2500; a duration of any other type, such as a string, leaves 3000.
            if(param.hasKey("duration")) {
                if(param["duration"].type == ReadableType.Int) {
                    duration = param.optInt("duration", 3000)
                } else if(param["duration"].type == ReadableType.Number) {
                    duration = param.optDouble("duration", 3000.0).toInt()
                }
            }
            val delay = param.optIntValue("delay")

            val paramModel = XShowToastMethodParamModel()
            paramModel.message = message
            paramModel.type = typeStr
            paramModel.icon = iconStr
            paramModel.customIcon = customIcon
            paramModel.duration = duration
            paramModel.delay = delay

            return paramModel
        }
    }
}
