/*
 * Parses style, backgroundColor and visible from an IxdeNex map, taking visible from
 * XBaseParamModel.a. parse returns null when that value is null. Empty style or backgroundColor
 * strings leave those fields null.
 */
package dalnelio.ui

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import dalnelio.IxdeNex
import dalnelio.getString

class StyleParams: XBaseParamModel() {
    var style: String? = null
    var backgroundColor: String? = null
    var visible: Boolean? = null

    override fun provideParamList(): List<String> {
        return listOf("style", "backgroundColor", "visible")
    }

    companion object {
        fun parse(data: IxdeNex): StyleParams? {
            val style = data.getString("style")
            val visible = XBaseParamModel.a(data, "visible")
            val backgroundColor = data.getString("backgroundColor")
            // The check runs after all reads, so a null visible discards even non-empty style and
            // color values.
            if (visible == null) return null
            val styleParams = StyleParams()
            if (style.isNotEmpty()) {
                styleParams.style = style
            }
            if (backgroundColor.isNotEmpty()) {
                styleParams.backgroundColor = backgroundColor
            }
            styleParams.visible = visible

            return styleParams
        }
    }
}
