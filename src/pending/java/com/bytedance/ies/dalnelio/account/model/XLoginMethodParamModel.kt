/*
 * Builds login parameters from a JsonObject and rejects input whose context or keepOpen has the
 * wrong type.
 */
package com.bytedance.ies.dalnelio.account.model

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import bridge.JsonObject
import bridge.ParamType
import dalnelio.getBoolean
import bridge.getJsonObject

class XLoginMethodParamModel : XBaseParamModel() {
    override fun provideParamList(): List<String> {
        return listOf("context", "keepOpen")
    }

    var context: JsonObject? = null
    var keepOpen: Boolean = true

    companion object {
        fun convert(params: JsonObject): XLoginMethodParamModel? {
            // A key that is absent passes the check. A key that is present with the wrong type
            // makes convert return null.
            if (params.hasKey("context") && params.getType("context") != ParamType.Map) {
                return null
            }
            if (params.hasKey("keepOpen") && params.getType("keepOpen") != ParamType.Boolean) {
                return null
            }
            return XLoginMethodParamModel().also {
                val context = params.getJsonObject("context")
                val keepOpen = params.getBoolean("keepOpen", true)
                // keepOpen is copied only when context is present. For {"keepOpen": false} the
                // result has a null context and keepOpen stays true.
                if (context != null) {
                    it.context = context
                    it.keepOpen = keepOpen
                }
            }
        }
    }
}
