package com.bytedance.ies.dalnelio.model.params

import dalnelio.IxdeNex as XReadableMap
import dalnelio.getString

class XSendSMSMethodParamModel(
  private val phoneNumber: String, private val content: String
) : XBaseParamModel() {
  companion object {
    /**
     * Returns null when either phoneNumber or content is empty, so both are required.
     */
    fun convert(params: XReadableMap): XSendSMSMethodParamModel? {
      val phoneNumber = params.getString(
        "phoneNumber"
      )
      if (phoneNumber.isEmpty()) {
        return null
      }
      val content = params.getString(
        "content"
      )
      if (content.isEmpty()) {
        return null
      }
      return XSendSMSMethodParamModel(phoneNumber, content)
    }
  }
}
