package trackcore

import analytics.events.PageEventTracker
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import com.alvabex.lib.track.TrackParams
import org.json.JSONObject
import tracking.TrackEventBuilder
import tracking.TrackUtils

/**
 * One named tracking event and its params. Subclasses decide in [emit] where the event goes; a
 * subclass's own fields are read by the event processors, so the builder's state is transient.
 */
abstract class BaseEventBuilder<T : BaseEventBuilder<T>>(name: String) : TrackEventBuilder.Payload {

    @Transient
    private val name: String = name

    @Transient
    @get:JvmName("trackParams")
    val params: TrackParams = TrackParams()

    fun eventName(): String = name

    override fun params(): TrackParams = params

    /** Runs [block] on this event (its params), then hands the event on. */
    fun configure(block: TrackEventBuilder.Payload.() -> Unit): T {
        block()
        return self()
    }

    fun getParams(): TrackParams = params

    @Suppress("UNCHECKED_CAST")
    private fun self(): T = this as T

    /** A later put of the same key replaces the earlier value. */
    open fun put(key: String, value: Any?): T {
        params.put(key, value)
        return self()
    }

    fun param(key: String, value: Any?): T = put(key, value)

    fun addParam(key: String, value: Any?): T = put(key, value)

    fun appendParam(key: String, value: Any?): T = put(key, value)

    fun paramValue(key: String, value: Any?): T = put(key, value)

    fun putString(key: String, value: String?): T = put(key, value)

    fun putLong(key: String, value: Long): T = put(key, value)

    fun putInt(key: String, value: Int): T = put(key, value)

    fun putAll(map: Map<String, Any?>?): T {
        map?.forEach { (key, value) -> put(key, value) }
        return self()
    }

    /** Runs [block] on a params builder and puts what it collected, replacing same-named keys. */
    fun put(block: PageEventTracker.EventParamsBuilder.() -> Unit): T {
        val builder = PageEventTracker.EventParamsBuilder()
        builder.block()
        return putAll(builder.params)
    }

    fun putParams(block: PageEventTracker.EventParamsBuilder.() -> Unit): T = put(block)

    fun params(block: TrackParams.() -> Unit): T {
        params.block()
        return self()
    }

    /** Adds the params of [node] and its parents; keys already set on the event are kept. */
    fun withTrackNode(node: ChainType): T {
        TrackUtils.applyChainParams(node, params)
        return self()
    }

    /** Adds the params of the track nodes found from [view] up; keys already set are kept. */
    fun withView(view: View): T {
        TrackUtils.applyViewParams(view, params)
        return self()
    }

    /** Adds the params of the page that [context] is or wraps (a track node); keys already set are kept. */
    fun withContext(context: Context): T {
        var page: Context? = context
        while (page !is ChainType && page is ContextWrapper) page = page.baseContext
        (page as? ChainType)?.let { withTrackNode(it) }
        return self()
    }

    /** The event's params as JSON, log_pb nested. */
    fun toJson(): JSONObject = params.makeJSONObject()

    abstract fun emit()

    fun send() = emit()

    fun report() = emit()

    override fun toString(): String = "$name$params"
}
