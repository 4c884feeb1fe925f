/*
 * Reads one boolean allow flag from bridge parameters into a fresh model, with parse as the only
 * place the field is set from input.
 */
package bridge.params

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import dalnelio.IxdeNex
import dalnelio.ParamUtils
import dalnelio.optBoolean

class AllowParams : XBaseParamModel() {
    var allow = true

    /**
     * A missing allow key yields true, the same default as the field.
     */
    companion object AllowParamsParser {
        fun parse(params: IxdeNex): AllowParams {
            val allow = ParamUtils.optBoolean(params, "allow", true)
            val parseParams = AllowParams()
            parseParams.allow = allow
            return parseParams
        }
    }

    /**
     * Names the single key this model reads; keep it matching the key string passed to optBoolean
     * in parse.
     */
    override fun provideParamList() = listOf(
        "allow"
    )
}
