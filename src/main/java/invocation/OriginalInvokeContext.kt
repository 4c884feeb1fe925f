package invocation

import com.bytedance.helios.statichook.api.ExtraInfo

/**
 * One hooked API call as the monitors see it: the API's id, whether this is the check "before" the
 * call or the report "after" it, the call itself (receiver, arguments, result) and the hooked
 * class and method from the API table.
 */
data class OriginalInvokeContext(
    val hookId: Int = 0,
    var invokeType: String = "",
    val invokeClass: String = "",
    val invokeMethod: String = "",
    val thiz: Any? = null,
    val args: Array<Any?>? = null,
    val returnType: String = "",
    val result: Any? = null,
    val isOriginalCalled: Boolean = true,
    val extraInfo: ExtraInfo? = null,
    val hookClass: String = "",
    val hookMethod: String = "",
    val allowedNetworkIds: Set<String> = emptySet(),
)
