/*
 * Parses toast settings from bridge parameters; unlike the other parsers it never returns null,
 * falling back to duration 15 and style light.
 */
package bridge.params

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import dalnelio.IxdeNex
import dalnelio.ParamUtils
import dalnelio.optString

/**
{
  "duration": 15, // Toast显示时长，默认15
  "style": "light", // Toast风格，默认light
}
*/
class ToastParams : XBaseParamModel() {
    var duration = 15
    var style = "light"

    companion object ToastParamsParser {
        fun parse(params: IxdeNex): ToastParams {
            // The 15 passed here matches the field's initial value.
            val duration = XBaseParamModel.b(params, "duration", 15)
            val styleValue = ParamUtils.optString(params, "style")
            // An empty style string falls back to light, so "" gives light while "dark" is kept.
            val style = if (styleValue.isEmpty()) {
                "light"
            } else {
                styleValue
            }
            val parseParams = ToastParams()
            parseParams.duration = duration
            parseParams.style = style
            return parseParams
        }
    }

    override fun provideParamList() = listOf(
        "duration",
        "style"
    )
}
