/*
 * Sends a request through RequestManager and turns the text reply into a T. execute adds headers,
 * gets a builder from newRequestBuilder and passes itself to send as the parser. parse reads the
 * body as a JSON object and hands it to parseJson, which subclasses override.
 */
package app.network3

import exceptions.RequestException
import network.Parser
import network.RequestBuilder
import network.RequestContext
import network.RequestManager
import org.json.JSONObject
import task.BaseTask

open class BaseRequest<T>(private var method: String) : BaseTask<T>(), Parser<T> {
    companion object {
        const val ECODE_CLIENT_ERROR = -2
    }

    /**
     * This map is kept across calls, so each execute overwrites the same three keys, in the order
     * lang, device_id, v.
     */
    private val headers: LinkedHashMap<String, String> = LinkedHashMap()
    protected override fun execute(manager: RequestManager): T {
        val config = manager.requestContext

        // Common parameters sent with every request.
        headers["lang"] = config.language
        headers["device_id"] = config.deviceId.value
        headers["v"] = config.version

        return manager.send(newRequestBuilder(config).headers(headers).method(method).version(config.version)
                .build(), this)
    }

    protected open fun newRequestBuilder(config: RequestContext): RequestBuilder.Builder {
        return RequestBuilder.Builder()
    }

    override fun parse(response: String): T {
        try {
            val json: JSONObject = JSONObject(response)
            return parseJson(json)
        } catch (e: Throwable) {
            // Any failure, whether bad JSON or an error inside parseJson, becomes code -2. For the
            // method "login", the message starts with "[login] ".
            throw RequestException(ECODE_CLIENT_ERROR, method, true, "[$method] " + e.localizedMessage)
        }

    }

    open fun parseJson(r: JSONObject): T {
        throw NullPointerException()
    }
}
