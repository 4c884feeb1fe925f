/*
 * Reads optional loading text from a bridge parameter map; convert always returns a model, and
 * empty text is stored as null so callers see only real text.
 */
package com.bytedance.ies.dalnelio.ui.model

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import dalnelio.IxdeNex as ReadableMap
import dalnelio.optString

class XShowLoadingParamsModel : XBaseParamModel() {

    var text: String? = null

    override fun provideParamList(): List<String> {
        return listOf("text")
    }

    companion object {
        fun convert(params: ReadableMap): XShowLoadingParamsModel {
            val text = params.optString("text").takeIf { it.isNotEmpty() }

            val paramsModel = XShowLoadingParamsModel()
            paramsModel.text = text

            return paramsModel
        }
    }
}
