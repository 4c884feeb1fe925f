/*
 * Holds a parameter default as one field per type, tagged with a DefaultType that is NONE unless
 * given.
 */
package bridge3

import com.bytedance.sdk.xbridge.registry.core.annotation.DefaultType

data class IDLDefaultValue(
  val type: DefaultType = DefaultType.NONE,
  val doubleValue: Double = 0.0,
  val stringValue: String = "",
  val intValue: Int = 0,
  val boolValue: Boolean = false,
  val longValue: Long = 0L
)
