/*
 * A meta-annotation form of the parameter default, with one slot for each value kind beside type.
 * Unset slots stay zero, false or empty.
 */
package app.bridge.annotations

import com.bytedance.sdk.xbridge.registry.core.annotation.DefaultType

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class BridgeParam(
    val stringValue: String = "",
    val type: DefaultType = DefaultType.NONE,
    val intValue: Int = 0,
    val longValue: Long = 0,
    val doubleValue: Double = 0.0,
    val boolValue: Boolean = false,
)
