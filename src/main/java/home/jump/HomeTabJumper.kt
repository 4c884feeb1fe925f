/*
 * Opens the shop integration route at most once per two-hour window, and only while the app is in
 * the foreground. The time of each jump is stored in shared preferences, so the throttle survives
 * process restarts.
 */
package home.jump

import android.os.SystemClock
import app.registry.ServiceRegistry
import com.bytedance.router.SmartRouter as Router
import app.activity.ActivityTracker
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.cache4.SharedPreferencesProvider

object HomeTabJumper {

    private val prefs = app.cache4.SharedPreferencesProvider.getDefaultPreferences("home_tab_force_jump_time")

    /**
     * Defaults to 0 when nothing is stored, so the first call is always due.
     */
    private fun getLastJumpTime(): Long = prefs.getLong("time", 0)

    private fun saveJumpTime() {
        prefs.edit().apply { putLong("time", System.currentTimeMillis()) }.apply()
    }

    fun jumpToShopIfDue() {
        // Jump at most once every two hours
        if (System.currentTimeMillis() - getLastJumpTime() <= 7200000) {
            return
        }

        if (!ActivityTracker.isAppInBackground()) {
            val currentContext = ServiceRegistry.getService(
                AppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).context
            Router.buildRoute(currentContext, "ttseller://toko_shop_integration").open()
            // The time is stored only after a jump; a call made in the background leaves the old
            // time, so the next foreground call tries again.
            saveJumpTime()
        }
    }
}
