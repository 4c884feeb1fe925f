/*
 * Reads the text value from an IxdeNex map. parse always returns a TextParams, and leaves text
 * null when the string read is empty.
 */
package dalnelio.ui

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import dalnelio.IxdeNex
import dalnelio.getString

class TextParams: XBaseParamModel() {
    var text: String? = null

    override fun provideParamList(): List<String> {
        return listOf("text")
    }

    companion object {
        fun parse(params: IxdeNex): TextParams {
            val text = if (params.getString("text").isEmpty()) null else params.getString("text")
            val textParams = TextParams()
            textParams.text = text

            return textParams
        }
    }
}
