/*
 * Drops deprecated analytics events and deprecated parameters using a JSON configuration fetched
 * for the current application id. enable sets the flag and then loads the configuration; until
 * then, filterParams and filterEvents return without changing anything. The load fills two shared
 * collections: names of events deprecated as a whole, and per-event lists of parameter names to
 * strip. Both filters edit the caller's map or list in place.
 */
package app.analytics2

import androidx.annotation.RestrictTo
import app.belvera.BelveRa
import appevents.AppEvent
import com.facebook.internal.q0_2
import com.facebook.internal.w_2
import org.json.JSONObject
import sdk.AppConfig

/**
 * Internal helper class for facebook-core
 *
 * This class is intended for the internal usage of facebook-core library.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object DeprecatedParamFilter {
    /**
     * Set before loading, so the filters run even if the load finds nothing or stops partway.
     */
    private var enabled = false

    private val eventConfigs = ArrayList<EventConfig>()
    /**
     * Unlike eventConfigs this set is only added to, so names stay across later loads.
     */
    private val deprecatedEvents = HashSet<String>()

    @JvmStatic
    fun enable() {
        if (BelveRa.isIgnored(this::class.java)) return
        try {
            enabled = true
            loadConfigs()
        } catch (e: Throwable) {
            BelveRa.guard(e, this::class.java)
        }
    }

    /**
     * Synchronized on the object, so two loads cannot interleave their clear and add steps.
     */
    @Synchronized
    private fun loadConfigs() {
        if (BelveRa.isIgnored(this)) return
        try {
            val settingResponse =
                w_2.q(AppConfig.getApplicationId(), false)
                    ?: return
            val json = settingResponse.k()
            // An empty or missing string leaves earlier entries in place, because the clear below
            // is not reached.
            if (json == null || json.isEmpty()) {
                return
            }
            val config = JSONObject(json)
            eventConfigs.clear()
            val keys = config.keys()
            while (keys.hasNext()) {
                val eventName = keys.next()
                val eventConfig: JSONObject? = config.getJSONObject(eventName)
                if (eventConfig == null) {
                    continue
                }
                // For example, {"purchase":{"is_deprecated_event":true}} adds "purchase" here and
                // gives it no parameter entry.
                if (eventConfig.optBoolean("is_deprecated_event")) {
                    deprecatedEvents.add(eventName)
                    continue
                }
                val deprecatedParamsJSON = eventConfig.optJSONArray("deprecated_param")
                val deprecatedParams: MutableList<String> = ArrayList()
                // Starts empty, so an event without a deprecated_param array still gets an entry
                // that removes nothing.
                val config = EventConfig(eventName, deprecatedParams)
                if (deprecatedParamsJSON != null) {
                    config.setDeprecatedParams(q0_2.n(deprecatedParamsJSON))
                }
                eventConfigs.add(config)
            }
        } catch (e: Exception) {
            // swallow
        } catch (e: Throwable) {
            // Exceptions above end the load silently and keep the entries read so far; only other
            // Throwables reach BelveRa.
            BelveRa.guard(e, this)
        }
    }

    @JvmStatic
    fun filterParams(parameters: MutableMap<String, String>, eventName: String) {
        if (BelveRa.isIgnored(this::class.java)) return
        try {
            if (!enabled) {
                return
            }
            // Keys are copied because parameters is changed inside the loop; removing while
            // walking its live key set would throw.
            val paramNames = ArrayList(parameters.keys)
            // Walks a snapshot, so a concurrent load clearing eventConfigs does not disturb this
            // loop.
            val currentEventConfigs = ArrayList(eventConfigs)
            for (eventConfig in currentEventConfigs) {
                if (eventConfig.getEventName() != eventName) {
                    continue
                }
                for (paramName in paramNames) {
                    if (eventConfig.getDeprecatedParams().contains(paramName)) {
                        parameters.remove(paramName)
                    }
                }
            }
        } catch (e: Throwable) {
            BelveRa.guard(e, this::class.java)
        }
    }

    @JvmStatic
    fun filterEvents(events: MutableList<AppEvent>) {
        if (BelveRa.isIgnored(this::class.java)) return
        try {
            if (!enabled) {
                return
            }
            // Removing through the iterator lets the list shrink while it is walked; matching is
            // by exact event name.
            val iterator = events.iterator()
            while (iterator.hasNext()) {
                val event = iterator.next()
                if (deprecatedEvents.contains(event.name)) {
                    iterator.remove()
                }
            }
        } catch (e: Throwable) {
            BelveRa.guard(e, this::class.java)
        }
    }

    /**
     * Holds one event's name and the parameter names to strip from it; setDeprecatedParams swaps
     * the whole list.
     */
    class EventConfig(
        private val eventName: String,
        private var deprecatedParams: List<String>
    ) {

        fun getDeprecatedParams() = deprecatedParams

        fun getEventName() = eventName

        fun setDeprecatedParams(deprecatedParams: List<String>) {
            this.deprecatedParams = deprecatedParams
        }
    }
}
