// Stand-in for the hook SDK's fallback invoker: the handler of hooked APIs that no monitor claims; it lets every call go ahead and keeps nothing.
package fallback

import codepoint.ActionInvoker
import codepoint.HookResult
import com.bytedance.helios.statichook.api.ExtraInfo

class FallbackActionInvoker : ActionInvoker {
    override fun preInvoke(
        id: Int,
        className: String?,
        memberName: String?,
        thisOrClass: Any?,
        parameters: Array<Any?>?,
        returnType: String?,
        extraInfo: ExtraInfo,
    ): HookResult<Nothing> = HookResult(false, null)

    override fun postInvoke(
        id: Int,
        className: String?,
        memberName: String?,
        thisOrClass: Any?,
        parameters: Array<Any?>?,
        result: Any?,
        extraInfo: ExtraInfo,
        isOriginalCalled: Boolean,
    ) {
    }
}
