package com.bytedance.ies.dalnelio.model.params

import dalnelio.IxdeNex as XReadableMap
import dalnelio.getString

class XUploadVideoMethodParamModel(
  private val url: String,//地址
  private val filePath: String  //文件路径
) : XBaseParamModel() {

  var params: XReadableMap? = null // 参数
  var header: XReadableMap? = null // 请求头

  companion object {
    fun convert(source: XReadableMap): XUploadVideoMethodParamModel? {
      // url and filePath are required; either empty returns null.
      val url = source.getString("url")
      if (url.isEmpty()) {
        return null
      }
      val filePath = source.getString("filePath")
      if (filePath.isEmpty()) {
        return null
      }
      val params = source.getMap("params")
      val header = source.getMap("header")
      val model = XUploadVideoMethodParamModel(
        url, filePath
      )
      // params and header are only assigned when present, so absent maps leave them null.
      if (params != null) {
        model.params = params
      }
      if (header != null) {
        model.header = header
      }
      return model
    }
  }
}
