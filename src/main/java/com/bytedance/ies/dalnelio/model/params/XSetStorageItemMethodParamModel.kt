package com.bytedance.ies.dalnelio.model.params

import dalnelio.IxdeNex as XReadableMap
import dalnelio.ParamValue as XValue
import dalnelio.getString

class XSetStorageItemMethodParamModel(
  private val key: String, private val data: XValue
) : XBaseParamModel() {
  companion object {
    fun convert(params: XReadableMap): XSetStorageItemMethodParamModel? {
      val key = params.getString(
        "key"
      )
      if (key.isEmpty()) {
        return null
      }

      // An explicit null for "data" is treated like a missing one, and the whole conversion
      // returns null, so a key alone cannot be stored.
      val data = if (params.isNull("data")) {
        null
      } else {
        params.get("data")
      }

      if (data == null) {
        return null
      }

      return XSetStorageItemMethodParamModel(key, data)
    }
  }
}
