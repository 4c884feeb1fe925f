package dalnelio

import app.locator2.ServiceLocator

/**
 * A bridge method that pages call by [name]. The container hands it its services through
 * [setServiceLocator], then each call's parameters go to [handle]; the method answers once through
 * the callback with a map holding "code" (1 is success), "msg" and "data".
 */
interface BridgeContext {

    val name: String

    fun getAccessLevel(): AccessLevel

    /** The parameter model the method reads, or null when it reads the map itself. */
    fun getParamsClass(): Class<*>? = null

    /** The result model the method answers with, or null. */
    fun getResultClass(): Class<*>? = null

    fun setServiceLocator(locator: ServiceLocator)

    fun handle(params: IxdeNex, callback: BridgeCallback, type: BridgeType)

    fun release() {}

    enum class AccessLevel {
        PUBLIC,
        PROTECT,
        PRIVATE,
        SECURE
    }

    interface BridgeCallback {
        fun onResult(data: Map<String, Any?>)
    }

    /** Sends an event from the app to the page that holds the bridge. */
    interface JsEventDelegate {
        fun onEvent(eventName: String, params: IxdeNex?)
    }
}
