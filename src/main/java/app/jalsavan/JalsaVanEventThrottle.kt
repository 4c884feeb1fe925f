/*
 * Stores each event's last trigger time in SharedPreferences named "jalsavan_" plus the user ID,
 * under the key "event_time_" plus the event ID. After an event triggers, callers must call
 * recordEventTime; until then shouldTrigger keeps returning true. When the local-test feature is
 * enabled, neither method touches the preferences.
 */
package app.jalsavan

import app.cache4.SharedPreferencesProvider
import app.datetime.DateUtils
import app.registry.ServiceRegistry
import config2.FeatureConfig
import popup2.DeviceInfoProvider
import java.util.Date

object JalsaVanEventThrottle {
    // An event may trigger at most once a day per user, unless local testing is on
    fun shouldTrigger(eventId: String): Boolean {
        val dependency = ServiceRegistry.firstOrNull(FeatureConfig::class.java, "com/selralin/seller/business/jalsavan/service/depend/IJalsaVanLocalTestDepend")
        if (dependency != null && dependency.isEnabled) {
            return true
        }

        val uid = ServiceRegistry.first(DeviceInfoProvider::class.java, "com/selralin/seller/business/jalsavan/service/IJalsaVanUserConfig").userId
        val sp = SharedPreferencesProvider.getDefaultPreferences("jalsavan_$uid")
        // A missing entry reads as 0, the epoch, which is never today, so an event that was never
        // recorded triggers.
        val lastTime = sp.getLong("event_time_$eventId", 0L)
        val isToday = DateUtils.isToday(Date(lastTime))
        return !isToday

    }

    fun recordEventTime(eventId: String) {
        val dependency = ServiceRegistry.firstOrNull(FeatureConfig::class.java, "com/selralin/seller/business/jalsavan/service/depend/IJalsaVanLocalTestDepend")
        if (dependency != null && dependency.isEnabled) {
            return
        }

        // The same user lookup as in shouldTrigger, so the check and the record use one preference
        // file and one key format.
        val uid = ServiceRegistry.first(DeviceInfoProvider::class.java, "com/selralin/seller/business/jalsavan/service/IJalsaVanUserConfig").userId
        val sp = SharedPreferencesProvider.getDefaultPreferences("jalsavan_$uid")
        sp.edit()
            .putLong("event_time_$eventId", System.currentTimeMillis())
            .apply()
    }
}
