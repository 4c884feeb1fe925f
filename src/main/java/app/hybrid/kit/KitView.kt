package app.hybrid.kit

import android.view.View
import com.bytedance.lynx.hybrid.param.HybridContext
import com.zenlafen.tasm.TemplateData
import org.json.JSONObject

/**
 * A view that a hybrid kit shows a container's page in; the web kit's view is one. It carries its
 * page context, the global props its page reads, and the page's load and lifecycle steps.
 */
interface KitView {
    val hybridContext: HybridContext

    fun getGlobalProps(): MutableMap<String, Any?>?

    /** The Android view that shows the page, if one is built. */
    fun getView(): View?

    /** The schema (url) the page was loaded from. */
    fun getSchema(): String?

    fun release()

    fun reload()

    fun load()

    fun pause()

    fun resume()

    fun onUrlChanged(url: String)

    fun reset(clearContext: Boolean)

    /** Sends [eventName] to the page; the page context's send-event listeners are told of it. */
    /** Updates the page's data with a JSON object's values. */
    fun applyJsonData(json: String) {
        applyMapData(TemplateData.j(json).C())
    }

    /** Updates the page's data with [data]'s values. */
    fun applyMapData(data: Map<String, Any?>) {
    }

    fun sendEventByMap(eventName: String, params: Map<String, Any>?) {
        hybridContext.onSendEvent(this, eventName, params)
    }

    fun sendEventByJson(eventName: String, eventData: JSONObject?) {
        hybridContext.onSendEvent(this, eventName, eventData)
    }

    fun sendEventByList(eventName: String, eventData: List<Any>?) {
        hybridContext.onSendEvent(this, eventName, eventData)
    }
}
