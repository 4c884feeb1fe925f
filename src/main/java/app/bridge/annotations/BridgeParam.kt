package app.bridge.annotations

import com.bytedance.sdk.xbridge.registry.core.annotation.DefaultType

/** The value an IDL model's getter reads when the call leaves its key out ([type] NONE: none). */
@Retention(AnnotationRetention.RUNTIME)
annotation class BridgeParam(
    val boolValue: Boolean = false,
    val type: DefaultType = DefaultType.NONE,
)
