package com.bytedance.ies.dalnelio.model.params

import dalnelio.IxdeNex as XReadableMap
import dalnelio.getString

class XVibrateMethodParamModel : XBaseParamModel() {
  var duration = 300
  var style = "medium"

  companion object {
    fun convert(params: XReadableMap): XVibrateMethodParamModel {
      // Falls back to 300 when "duration" is absent; an empty style keeps the default "medium".
      val duration = b(params, "duration", 300)
      val style = params.getString("style")
      val model = XVibrateMethodParamModel()
      model.duration = duration
      if (style.isNotEmpty()) {
        model.style = style
      }
      return model
    }
  }
}
