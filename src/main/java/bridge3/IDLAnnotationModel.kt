/*
 * Looks up annotated parameter fields either by reflected method or by string key.
 */
package bridge3

import java.lang.reflect.Method

data class IDLAnnotationModel(
  /** Method类型的 Model */
  val methodModel: HashMap<Method, IDLParamField> = hashMapOf(),
  /** String类型的 Model */
  val stringModel: HashMap<String, IDLParamField> = hashMapOf()
)
