/*
 * Builds a status bar configuration model from a bridge parameter map. A visibility value is
 * required, and style and background color are kept only when non-empty. convert is the single
 * entry point and returns null rather than a partial model.
 */
package com.bytedance.ies.dalnelio.ui.model

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import dalnelio.IxdeNex as ReadableMap
import dalnelio.optString

class XConfigureStatusBarMethodParamModel : XBaseParamModel() {

    // 状态栏的风格
    var style: String? = null
    // 状态栏的背景色
    var backgroundColor: String? = null
    // 是否展示
    var visible: Boolean? = null

    companion object {
        fun convert(data: ReadableMap): XConfigureStatusBarMethodParamModel? {
            val style: String = data.optString("style")
            val visible: Boolean? = a(data, "visible")
            val backgroundColor: String = data.optString("backgroundColor")

            // Without a visibility value no model is built, so callers get null even if style or
            // color were given.
            if(null == visible) {
                return null
            }

            val result : XConfigureStatusBarMethodParamModel = XConfigureStatusBarMethodParamModel()
            if(style.isNotEmpty()) {
               result.style = style
            }

            if(backgroundColor.isNotEmpty()) {
                result.backgroundColor = backgroundColor
            }

            result.visible = visible

            return result
        }
    }

    /**
     * These names mirror the keys that convert reads.
     */
    override fun provideParamList(): List<String> {
        return listOf("style", "backgroundColor", "visible")
    }
}
