/*
 * Describes one annotated parameter field: its key path, whether it is required, its nested and
 * primitive types, its enum value lists and its default.
 */
package bridge3

import com.bytedance.sdk.xbridge.registry.core.model.idl.XBaseModel
import kotlin.reflect.KClass

data class IDLParamField(
  val required: Boolean,
  val keyPath: String,
  val nestedClassType: KClass<out XBaseModel>,
  val primitiveClassType: KClass<out Any>,
  val isEnum: Boolean,
  val isGetter: Boolean,
  val defaultValue: IDLDefaultValue,
  val returnType: Class<*>,
  val stringEnum: List<String>,
  val intEnum: List<Int>
)
