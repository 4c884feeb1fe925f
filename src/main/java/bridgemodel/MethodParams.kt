package bridgemodel

import com.bytedance.ies.dalnelio.model.params.a_2
import dalnelio.IxdeNex
import dalnelio.optString

/** x.canIUse's params: the name of the method the page asks about. */
class MethodParams : a_2() {
    var key: String = ""

    override fun provideParamList(): List<String> = listOf("method")

    companion object {
        /** Null without a method name, which the method answers as -3. */
        fun fromParams(params: IxdeNex): MethodParams? =
            params.optString("method").takeIf { it.isNotEmpty() }?.let { MethodParams().apply { key = it } }
    }
}
