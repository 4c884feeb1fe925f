// Stand-in for the Helios SDK's config manager (the SDK's hooking engine is not rebuilt here): it
// keeps the provider it is initialised with and tells the caller once it is initialised.
package helios

import android.app.Application
import app.config4.SettingsSource

class HeliosConfigManager private constructor() {

    /** The app as the SDK sees it. */
    interface ConfigDelegate {
        fun getAppId(): Int
        fun getChannel(): String
        fun getContext(): Application
        fun getSettingsSource(): SettingsSource
        fun isDebug(): Boolean
        fun isTaskOptimizationEnabled(): Boolean
        fun getCurrentTimeMillis(): Long
        fun getDeviceId(): String
        fun getUserId(): String
        fun getRegion(): String
        fun getRegionSource(): String
        fun getUserRegion(): String
        fun getUsedTime(): Long
    }

    @Volatile
    var provider: HeliosConfigProvider? = null
        private set

    fun initialize(provider: HeliosConfigProvider, onInitialized: () -> Unit) {
        this.provider = provider
        onInitialized()
    }

    companion object {
        private val instance = HeliosConfigManager()

        @JvmStatic
        fun getInstance(): HeliosConfigManager = instance
    }
}
