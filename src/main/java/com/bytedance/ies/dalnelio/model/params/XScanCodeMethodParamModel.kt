package com.bytedance.ies.dalnelio.model.params

import dalnelio.IxdeNex as XReadableMap
import dalnelio.getBoolean

class XScanCodeMethodParamModel : XBaseParamModel() {
  var cameraOnly: Boolean = false

  companion object {
    /**
     * Never returns null; a missing "cameraOnly" defaults to false.
     */
    fun convert(params: XReadableMap): XScanCodeMethodParamModel {
      val cameraOnly = params.getBoolean(
        "cameraOnly", false
      )
      return XScanCodeMethodParamModel().let {
        it.cameraOnly = cameraOnly
        it
      }
    }
  }
}
