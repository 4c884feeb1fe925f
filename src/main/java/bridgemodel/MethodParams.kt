package bridgemodel

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import dalnelio.IxdeNex
import dalnelio.optString

/** x.canIUse's params: the name of the method the page asks about. */
class MethodParams : XBaseParamModel() {
    var key: String = ""

    override fun provideParamList(): List<String> = listOf("method")

    companion object {
        /** Null without a method name, which the method answers as -3. */
        fun fromParams(params: IxdeNex): MethodParams? =
            params.optString("method").takeIf { it.isNotEmpty() }?.let { MethodParams().apply { key = it } }
    }
}
