package bridge3

import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseModel

data class IDLAnnotationData(
  val paramClass: Class<*>,
  val resultClass: Class<*>,
  /** 传参的注解 Model */
  val dalneLioParamModel: IDLAnnotationModel,
  /** 结果的注解 Model */
  val dalneLioResultModel: IDLAnnotationModel,
  /** 各 Model 类对应的注解 Model */
  val models: Map<Class<out XBaseModel>, IDLAnnotationModel>
)
