/*
 * Gives each hand-written bridge method a service locator, an entry chain and a family of reply
 * helpers. Until setServiceLocator is called, or after release, getService, getContext and
 * getActivity return null. A call enters at handle and falls through invoke, execute,
 * handleRequest and handleCall, so a subclass may override any step; with none overridden the page
 * gets NOT_IMPLEMENTED. Every reply helper but invokeCallback ends in a map with the keys code,
 * msg and data.
 */
package dalnelio.base

import android.app.Activity
import android.content.Context
import app.locator2.ServiceLocator
import dalnelio.BridgeContext
import dalnelio.BridgeType
import dalnelio.IxdeNex

/**
 * The base of the hand-written bridge methods: holds the container's services and answers the
 * page with "code" 1 and the data on success, or the method's code and message on failure.
 */
abstract class BaseStorageMethod : BridgeContext {

    /**
     * The only mutable state: null until setServiceLocator and again after release.
     */
    private var locator: ServiceLocator? = null

    /**
     * A read-only view of locator, so subclasses can pass it on without being able to replace it.
     */
    val serviceLocator: ServiceLocator?
        get() = locator

    // The methods name their access, parameter and result classes and their entry under several
    // names; each default below hands on to the next, so whichever a method overrides is used.
    override fun getAccessLevel(): BridgeContext.AccessLevel = getAccess()

    open fun getAccess(): BridgeContext.AccessLevel = getPermission()

    open fun getPermission(): BridgeContext.AccessLevel = accessLevel()

    /**
     * The end of the access chain: PRIVATE unless a subclass overrides getAccess, getPermission or
     * accessLevel.
     */
    open fun accessLevel(): BridgeContext.AccessLevel = BridgeContext.AccessLevel.PRIVATE

    override fun getParamsClass(): Class<*>? = paramsClass()

    /**
     * Null means the method declares no parameter model; resultClass below follows the same rule
     * for results.
     */
    open fun paramsClass(): Class<*>? = null

    override fun getResultClass(): Class<*>? = resultClass()

    open fun resultClass(): Class<*>? = null

    /**
     * handle is the BridgeContext entry; a subclass that overrides it, as AppInfoMethod does,
     * replaces the whole chain below.
     */
    override fun handle(params: IxdeNex, callback: BridgeContext.BridgeCallback, type: BridgeType) =
        invoke(params, callback, type)

    open fun invoke(params: IxdeNex, callback: BridgeContext.BridgeCallback, type: BridgeType) =
        execute(params, callback, type)

    open fun execute(params: IxdeNex, callback: BridgeContext.BridgeCallback, type: BridgeType) =
        handleRequest(params, callback, type)

    open fun handleRequest(params: IxdeNex, callback: BridgeContext.BridgeCallback, type: BridgeType) =
        handleCall(params, callback, type)

    /**
     * Reached only when no step above is overridden; it answers code -2 with the method's name,
     * e.g. "x.foo is not implemented".
     */
    open fun handleCall(params: IxdeNex, callback: BridgeContext.BridgeCallback, type: BridgeType) =
        sendError(callback, NOT_IMPLEMENTED, "$name is not implemented")

    override fun setServiceLocator(locator: ServiceLocator) {
        // Replaces any earlier locator; the old one is neither cleared nor released here.
        this.locator = locator
    }

    /**
     * Null both when no locator is set and when the locator has nothing for clazz.
     */
    fun <T> getService(clazz: Class<T>): T? = locator?.get(clazz)

    /**
     * An Activity is itself a Context, so a container that registers only its Activity still gives
     * methods a context.
     */
    fun getContext(): Context? = locator?.get(Context::class.java) ?: getActivity()

    fun getActivity(): Activity? = locator?.get(Activity::class.java)

    override fun release() {
        // Later lookups return null after this, so a released method answers with its
        // missing-context failures rather than touching old services.
        locator = null
    }

    /** Hands [result] to the page as it is. */
    protected fun invokeCallback(callback: BridgeContext.BridgeCallback, result: Map<String, Any?>) {
        // The one path that skips the code/msg/data envelope: the page receives exactly this map.
        callback.onResult(result)
    }

    protected fun sendSuccess(callback: BridgeContext.BridgeCallback, data: Map<String, Any?>, msg: String = "") {
        // linkedMapOf keeps the key order code, msg, data. Example: sendSuccess(cb, mapOf("a" to
        // 1)) sends {code=1, msg="", data={a=1}}.
        callback.onResult(linkedMapOf("code" to SUCCESS, "msg" to msg, "data" to data))
    }

    protected fun sendError(callback: BridgeContext.BridgeCallback, code: Int, msg: String = "") {
        // Failures carry an empty data map, never null, so the page can read data on both paths.
        callback.onResult(linkedMapOf("code" to code, "msg" to msg, "data" to emptyMap<String, Any?>()))
    }

    /**
     * The two sendResult overloads are chosen by argument: a map means success, an Int code means
     * failure; only this map overload is public.
     */
    fun sendResult(callback: BridgeContext.BridgeCallback, data: Map<String, Any?>, msg: String = "") =
        sendSuccess(callback, data, msg)

    protected fun sendResult(callback: BridgeContext.BridgeCallback, code: Int, msg: String = "") =
        sendError(callback, code, msg)

    protected fun reportSuccess(callback: BridgeContext.BridgeCallback, data: Map<String, Any?>, msg: String = "") =
        sendSuccess(callback, data, msg)

    protected fun notifySuccess(callback: BridgeContext.BridgeCallback, data: Map<String, Any?>, msg: String = "") =
        sendSuccess(callback, data, msg)

    protected fun respondSuccess(callback: BridgeContext.BridgeCallback, data: Map<String, Any?>, msg: String = "") =
        sendSuccess(callback, data, msg)

    protected fun callbackSuccess(callback: BridgeContext.BridgeCallback, data: Map<String, Any?>, msg: String = "") =
        sendSuccess(callback, data, msg)

    fun sendFailure(callback: BridgeContext.BridgeCallback, code: Int, msg: String = "") =
        sendError(callback, code, msg)

    protected fun reportFailure(callback: BridgeContext.BridgeCallback, code: Int, msg: String = "") =
        sendError(callback, code, msg)

    protected fun notifyFailure(callback: BridgeContext.BridgeCallback, code: Int, msg: String = "") =
        sendError(callback, code, msg)

    /** A failure that carries data, such as the server's answer to a refused request. */
    protected fun reportError(callback: BridgeContext.BridgeCallback, code: Int, msg: String, data: Map<String, Any?>) {
        // The same envelope as sendError, but with data supplied by the caller instead of an empty
        // map.
        callback.onResult(linkedMapOf("code" to code, "msg" to msg, "data" to data))
    }

    protected fun respondError(callback: BridgeContext.BridgeCallback, code: Int, msg: String = "") =
        sendError(callback, code, msg)

    protected fun callbackFailure(callback: BridgeContext.BridgeCallback, code: Int, msg: String = "") =
        sendError(callback, code, msg)

    protected fun invokeFailure(callback: BridgeContext.BridgeCallback, code: Int, msg: String = "") =
        sendError(callback, code, msg)

    protected fun fail(callback: BridgeContext.BridgeCallback, code: Int, msg: String = "") =
        sendError(callback, code, msg)

    fun onSuccess(callback: BridgeContext.BridgeCallback, data: Map<String, Any?>, msg: String = "") =
        sendSuccess(callback, data, msg)

    fun onFailure(callback: BridgeContext.BridgeCallback, code: Int, msg: String = "") =
        sendError(callback, code, msg)

    companion object {
        // The code every success helper sends; NOT_IMPLEMENTED below is sent only by handleCall.
        const val SUCCESS = 1
        const val NOT_IMPLEMENTED = -2
    }
}
