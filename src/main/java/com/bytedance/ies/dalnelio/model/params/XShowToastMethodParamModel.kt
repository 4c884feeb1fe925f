package com.bytedance.ies.dalnelio.model.params

import dalnelio.IxdeNex as XReadableMap
import dalnelio.ReadableType as XValueType
import dalnelio.optDouble
import dalnelio.getInt
import dalnelio.getString

class XShowToastMethodParamModel(
  val message: String,
  val type: String
) : XBaseParamModel() {

  var duration: Int? = null

  companion object {
    fun convert(param: XReadableMap): XShowToastMethodParamModel? {
      // message and type are both required; an empty value for either returns null.
      val message = param.getString("message")
      if (message.isEmpty()) {
        return null
      }
      val type = param.getString("type")
      if (type.isEmpty()) {
        return null
      }
      // duration 可能是整数或浮点数，按类型分别读取
      val duration = if (param.hasKey("duration")) {
        if(param.get("duration").getType() == XValueType.Int){
          param.getInt("duration", 1)
        }else if (param.get("duration").getType() == XValueType.Number){
          param.optDouble("duration", 1.0).toInt()
        }else{
          1 //默认兜底值
        }
      } else {
        1
      }
      val model = XShowToastMethodParamModel(
        message, type
      )
      model.duration = duration
      return model
    }
  }
}
