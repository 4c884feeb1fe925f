package com.bytedance.ies.dalnelio.model.params

import bridge.XReadableMap
import dalnelio.getBoolean
import bridge.getMap
import dalnelio.getString
import chunk.XChunkConfig

class XRequestMethodParamModel : XBaseParamModel() {
  lateinit var url: String
  lateinit var method: String
  var body: Any? = null
  var bodyType: String? = null
  var params: XReadableMap? = null
  var header: XReadableMap? = null
  var extra: XReadableMap? = null
  //处理流式数据参数配置
  var chunkConfig: XChunkConfig? = null

  companion object {
    fun convert(data: XReadableMap): XRequestMethodParamModel? {
      // An empty url rejects the whole call with null, so callers must treat null as invalid
      // input.
      val url = data.getString("url")
      if (url.isEmpty()) {
        return null
      }
      val method = data.getString("method")
      if (method.isEmpty()) {
        return null
      }
      val body = data.get("body")
      val params = data.getMap("params")
      val header = data.getMap("header")
      val extra = data.getMap("extra")
      val bodyType = data.getString("bodyType")
      // The chunk settings are read from "useChunkConfig", which is not listed in
      // provideParamList; chunkConfig stays null when that map is absent.
      val useChunkConfig = data.getMap("useChunkConfig")
      val model = XRequestMethodParamModel()
      model.url = url
      model.method = method
      model.body = body
      model.params = params
      model.header = header
      model.extra = extra
      model.bodyType = bodyType
      if (useChunkConfig != null) {
        model.chunkConfig = XChunkConfig(
            useChunkConfig.getBoolean("useChunk", false),
            useChunkConfig.getString("chunkId")
        )
      }
      return model
    }
  }

  /**
   * Lists the accepted keys; chunkConfig is not among them.
   */
  override fun provideParamList(): List<String> = mutableListOf(
    "url",
    "method",
    "body",
    "bodyType",
    "params",
    "header",
    "extra"
  )
}
