package com.bytedance.ies.dalnelio.model.params

import dalnelio.IxdeNex as XReadableMap

class XShowLoadingMethodParamModel : XBaseParamModel() {
  companion object {
    /**
     * Ignores every field in params and always returns a fresh model.
     */
    fun convert(params: XReadableMap): XShowLoadingMethodParamModel {
      return XShowLoadingMethodParamModel()
    }
  }
}
