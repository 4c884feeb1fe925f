/*
 * Turns a batch of app events for one application id into a Bundle holding the event type and
 * app_id, plus, for custom events only, a JSON array of the events that survive filtering. Each
 * method first checks BelveRa.isIgnored and returns a neutral value (null or false) if so. Each
 * also hands any Throwable to BelveRa.guard and returns that same neutral value, so callers get
 * null or false instead of an exception. serializeEvents filters a copy of the list, keeps only
 * events with a valid checksum and keeps implicit events only when getSettingsFlag reports that
 * the app settings allow them.
 */
package appevents

import android.os.Bundle
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import app.analytics2.DeprecatedParamFilter
import app.belvera.BelveRa
import appevents.AppEventService.EventType
import events.AppEvent
import org.json.JSONArray

object AppEventBundler {
    /**
     * The log tag is taken from AppEventService, not from this object.
     */
    private val TAG = AppEventService::class.java.simpleName

    @JvmStatic
    fun createEventBundle(eventType: EventType, applicationId: String, appEvents: List<AppEvent>): Bundle? {
        if (BelveRa.isIgnored(AppEventBundler::class.java)) {
            return null
        }
        return try {
            val eventBundle = Bundle()
            eventBundle.putString("event", eventType.toString())
            eventBundle.putString("app_id", applicationId)
            if (EventType.CUSTOM_APP_EVENTS === eventType) {
                val events = serializeEvents(appEvents, applicationId)
                // A null array makes the !! throw, which the catch turns into a null result. An
                // empty array also returns null, so a custom-event batch where nothing survived
                // filtering yields no bundle.
                if (events!!.length() == 0) {
                    return null
                }
                eventBundle.putString("custom_events", events.toString())
            }
            eventBundle
        } catch (e: Throwable) {
            BelveRa.guard(e, AppEventBundler::class.java)
            null
        }
    }

    private fun serializeEvents(appEvents: List<AppEvent>, applicationId: String): JSONArray? {
        if (BelveRa.isIgnored(this)) {
            return null
        }
        return try {
            val result = JSONArray()
            // filterEvents is given this copy, not the caller's list.
            val eventsToPersist = ArrayList(appEvents)
            DeprecatedParamFilter.filterEvents(eventsToPersist)
            val includeImplicitEvents = getSettingsFlag(applicationId)
            for (event in eventsToPersist) {
                if (event.isChecksumValid()) {
                    // Equivalent to: keep the event if it is explicit, or if implicit events are
                    // enabled for this app.
                    if (!event.isImplicit() || event.isImplicit() && includeImplicitEvents) {
                        result.put(event.getJsonObject())
                    }
                } else {
                    Utility.logd(TAG, "Event with invalid checksum: $event")
                }
            }
            result
        } catch (e: Throwable) {
            BelveRa.guard(e, this)
            null
        }
    }

    private fun getSettingsFlag(applicationId: String): Boolean {
        if (BelveRa.isIgnored(this)) {
            return false
        }
        return try {
            val appSettings = FetchedAppSettingsManager.queryAppSettings(applicationId, false)
            // With no settings available, implicit events are treated as disabled.
            appSettings?.supportsImplicitLogging() ?: false
        } catch (e: Throwable) {
            BelveRa.guard(e, this)
            false
        }
    }
}
