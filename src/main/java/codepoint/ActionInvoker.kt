package codepoint

import com.bytedance.helios.statichook.api.ExtraInfo

/**
 * One handler of a hooked sensitive API, as the API table names it: asked before the call whether
 * it is intercepted (and with what value), and told after it with the result.
 */
interface ActionInvoker {
    fun preInvoke(
        id: Int,
        className: String?,
        memberName: String?,
        thisOrClass: Any?,
        parameters: Array<Any?>?,
        returnType: String?,
        extraInfo: ExtraInfo,
    ): HookResult<*>

    fun postInvoke(
        id: Int,
        className: String?,
        memberName: String?,
        thisOrClass: Any?,
        parameters: Array<Any?>?,
        result: Any?,
        extraInfo: ExtraInfo,
        isOriginalCalled: Boolean,
    )
}
