/*
 * Copies the forContainer flag from a bridge parameter map into a hide-loading model, passing
 * false as the fallback, so convert always returns a model and never null.
 */
package com.bytedance.ies.dalnelio.ui.model

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import dalnelio.IxdeNex as ReadableMap
import dalnelio.optBoolean

class XHideLoadingParamsModel : XBaseParamModel() {

    // forContainer 参数，默认为 false
    var forContainer: Boolean = false

    companion object {
        fun convert(params: ReadableMap) : XHideLoadingParamsModel {
            val forContainer = params.optBoolean("forContainer", false)

            val paramsModel = XHideLoadingParamsModel()
            paramsModel.forContainer = forContainer

            return paramsModel
        }
    }

    override fun provideParamList(): List<String> {
        return listOf("forContainer")
    }
}
