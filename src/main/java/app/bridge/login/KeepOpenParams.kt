/*
 * Bridge parameter model for an optional context map and a keepOpen flag that defaults to true;
 * parse checks the raw value types first, then fills the model with optObject and optBoolean.
 */
package app.bridge.login

import dalnelio.IxdeNex
import dalnelio.ReadableType as ReadableType2
import dalnelio.ParamUtils.optBoolean
import dalnelio.optObject

class KeepOpenParams : com.bytedance.ies.dalnelio.model.params.XBaseParamModel() {

    /**
     * 上层传过来的 context
     */
    var context: IxdeNex? = null

    var keepOpen: Boolean = true

    override fun provideParamList(): List<String> {
        return listOf("context", "keepOpen")
    }

    companion object {
        fun parse(params: IxdeNex): KeepOpenParams? {
            // A key that is present but has the wrong type rejects the whole input with null
            // instead of falling back to a default.
            if (params.hasKey("context") && params.getType("context") != ReadableType2.Map) {
                return null
            }
            if (params.hasKey("keepOpen") && params.getType("keepOpen") != ReadableType2.Boolean) {
                return null
            }
            val context = optObject(params, "context")
            val keepOpen = optBoolean(params, "keepOpen", true)
            return KeepOpenParams().also {
                if (context != null) {
                    it.context = context
                    it.keepOpen = keepOpen
                }
            }
        }
    }
}
