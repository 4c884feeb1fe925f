package codepoint

import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook
import logging.Logger2

/**
 * Runs at each hooked call site of a sensitive platform API: asked before the call whether it is
 * intercepted, and told after it (which also goes to the app log with the call site); both are handed
 * on to the static hook (HeliosApiHook), whose invokers the API table names for the id. The invokers
 * see the call site's [HookCallback] as their ExtraInfo, its extras carrying what they keep from
 * before the call to after it.
 */
class HookInvoker {
    private val hook = HeliosApiHook()

    fun intercept(
        id: Int, owner: String?, method: String?, receiver: Any?, args: Array<Any?>?, returnType: String?,
        callback: HookCallback?
    ): HookResult<Any?> {
        val result = hook.preInvoke(id, owner, method, receiver, args, returnType, extraInfo(callback))
        return HookResult(result.isIntercept, result.returnValue)
    }

    fun report(
        result: Any?, id: Int, owner: String?, method: String?, receiver: Any?, args: Array<Any?>?,
        callback: HookCallback?, invoked: Boolean
    ) {
        if (Logger2.enabled) {
            Logger2.debug(TAG, "$owner.$method id=$id invoked=$invoked at ${callback?.codePoint?.callSite}")
        }
        hook.postInvoke(result, id, owner, method, receiver, args, extraInfo(callback), invoked)
    }

    private fun extraInfo(callback: HookCallback?) = if (callback == null) {
        ExtraInfo(false, null, null)
    } else {
        ExtraInfo(callback.reflectInvoke, callback.descriptor, callback.codePoint?.callSite, callback.extras)
    }

    fun before(id: Int, owner: String?, method: String?, receiver: Any?, args: Array<Any?>?, returnType: String?, callback: HookCallback?) =
        intercept(id, owner, method, receiver, args, returnType, callback)
    fun preInvoke(id: Int, owner: String?, method: String?, receiver: Any?, args: Array<Any?>?, returnType: String?, callback: HookCallback?) =
        intercept(id, owner, method, receiver, args, returnType, callback)
    fun beforeCall(id: Int, owner: String?, method: String?, receiver: Any?, args: Array<Any?>?, returnType: String?, callback: HookCallback?) =
        intercept(id, owner, method, receiver, args, returnType, callback)
    fun beforeInvoke(id: Int, owner: String?, method: String?, receiver: Any?, args: Array<Any?>?, returnType: String?, callback: HookCallback?) =
        intercept(id, owner, method, receiver, args, returnType, callback)
    fun onEnter(id: Int, owner: String?, method: String?, receiver: Any?, args: Array<Any?>?, returnType: String?, callback: HookCallback?) =
        intercept(id, owner, method, receiver, args, returnType, callback)
    fun onMethodEnter(id: Int, owner: String?, method: String?, receiver: Any?, args: Array<Any?>?, returnType: String?, callback: HookCallback?) =
        intercept(id, owner, method, receiver, args, returnType, callback)
    fun onBefore(id: Int, owner: String?, method: String?, receiver: Any?, args: Array<Any?>?, returnType: String?, callback: HookCallback?) =
        intercept(id, owner, method, receiver, args, returnType, callback)
    fun enter(id: Int, owner: String?, method: String?, receiver: Any?, args: Array<Any?>?, returnType: String?, callback: HookCallback?) =
        intercept(id, owner, method, receiver, args, returnType, callback)
    fun dispatchBefore(id: Int, owner: String?, method: String?, receiver: Any?, args: Array<Any?>?, returnType: String?, callback: HookCallback?) =
        intercept(id, owner, method, receiver, args, returnType, callback)
    fun checkHook(id: Int, owner: String?, method: String?, receiver: Any?, args: Array<Any?>?, returnType: String?, callback: HookCallback?) =
        intercept(id, owner, method, receiver, args, returnType, callback)

    fun after(result: Any?, id: Int, owner: String?, method: String?, receiver: Any?, args: Array<Any?>?, callback: HookCallback?, invoked: Boolean) =
        report(result, id, owner, method, receiver, args, callback, invoked)
    fun postInvoke(result: Any?, id: Int, owner: String?, method: String?, receiver: Any?, args: Array<Any?>?, callback: HookCallback?, invoked: Boolean) =
        report(result, id, owner, method, receiver, args, callback, invoked)
    fun afterCall(result: Any?, id: Int, owner: String?, method: String?, receiver: Any?, args: Array<Any?>?, callback: HookCallback?, invoked: Boolean) =
        report(result, id, owner, method, receiver, args, callback, invoked)
    fun afterInvoke(result: Any?, id: Int, owner: String?, method: String?, receiver: Any?, args: Array<Any?>?, callback: HookCallback?, invoked: Boolean) =
        report(result, id, owner, method, receiver, args, callback, invoked)
    fun onExit(result: Any?, id: Int, owner: String?, method: String?, receiver: Any?, args: Array<Any?>?, callback: HookCallback?, invoked: Boolean) =
        report(result, id, owner, method, receiver, args, callback, invoked)
    fun onMethodExit(result: Any?, id: Int, owner: String?, method: String?, receiver: Any?, args: Array<Any?>?, callback: HookCallback?, invoked: Boolean) =
        report(result, id, owner, method, receiver, args, callback, invoked)
    fun onAfter(result: Any?, id: Int, owner: String?, method: String?, receiver: Any?, args: Array<Any?>?, callback: HookCallback?, invoked: Boolean) =
        report(result, id, owner, method, receiver, args, callback, invoked)
    fun exit(result: Any?, id: Int, owner: String?, method: String?, receiver: Any?, args: Array<Any?>?, callback: HookCallback?, invoked: Boolean) =
        report(result, id, owner, method, receiver, args, callback, invoked)
    fun dispatchAfter(result: Any?, id: Int, owner: String?, method: String?, receiver: Any?, args: Array<Any?>?, callback: HookCallback?, invoked: Boolean) =
        report(result, id, owner, method, receiver, args, callback, invoked)
    fun completeHook(result: Any?, id: Int, owner: String?, method: String?, receiver: Any?, args: Array<Any?>?, callback: HookCallback?, invoked: Boolean) =
        report(result, id, owner, method, receiver, args, callback, invoked)

    companion object {
        const val TAG = "HookInvoker"
    }
}
