package bridge5

import magpie.MagpieMethod
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * A page's bridge service, kept in the page's hybrid context: the legacy (magpie) methods installed
 * for the page by name, and the events sent to it.
 */
abstract class AbstractBridgeService {

    private val methods = ConcurrentHashMap<String, MagpieMethod>()

    /** Installs [method] for the page under its name; a later method of that name replaces it. */
    open fun registerMethod(method: MagpieMethod) {
        methods[method.name] = method
    }

    /** The method installed under [name], which a page's call of that name goes to. */
    fun findMethod(name: String): MagpieMethod? = methods[name]

    /** Sends the event [name] with its [params] to the page. */
    abstract fun emitEvent(name: String, params: JSONObject?)

    fun sendEvent(name: String, params: JSONObject?) = emitEvent(name, params)
}
