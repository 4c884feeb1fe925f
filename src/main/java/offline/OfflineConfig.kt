/*
 * Holds a fixed set of strings, flags, a callback and an AdapterType together with the Application
 * they belong to. Instances come only from the nested Builder, because the constructor is private.
 * The Builder starts every field at a default and lets callers overwrite most of them with
 * setters. build then copies the current values into a new OfflineConfig. The builder stays usable
 * afterwards, so further setters followed by another build give a separate instance. accessKey,
 * isDebug, additionInit and settingsHost stay private, while the rest are readable properties.
 */
package offline

import android.app.Application

class OfflineConfig private constructor(
    val application: Application,
    private val accessKey: String,
    val host: String,
    val dir: String,
    val appId: String,
    val appVersion: String,
    val updateVersionCode: String,
    val deviceId: String,
    val region: String,
    val channel: String,
    private val isDebug: Boolean,
    val monitorHost: String,
    private val additionInit: () -> Unit,
    val disableGeckoResourceCheck: Boolean,
    private val settingsHost: String,
    val adapterType : AdapterType) {

    companion object {}

    /**
     * Selects between two adapter kinds; the Builder uses COMMON unless setAdapterType is called.
     */
    enum class AdapterType{
        COMMON,
        GLOBAL
    }
    
    /**
     * Setters return Unit, so calls cannot be chained; call each one on the builder, then call
     * build.
     */
    class Builder(private var application: Application) {
        private var host: String = ""
        /**
         * Default directory name, used when setDir is never called.
         */
        private var dir: String = "offlineX"
        private var region: String = ""
        private var appId: String = ""
        private var appVersion: String = ""
        private var channel: String = ""
        private var updateVersionCode: String = ""
        private var deviceId: String = ""
        private var accessKey: String = ""
        private var isDebug: Boolean = false
        private var monitorHost: String = ""
        /**
         * Starts as a lambda that does nothing; build hands it over as is.
         */
        private var additionInit: () -> Unit = {}
        private var disableGeckoResourceCheck: Boolean = false
        private var settingsHost: String = ""
        private var adapterType : AdapterType = AdapterType.COMMON

        fun setHost(host: String) {
            this.host = host
        }

        fun setDir(dir: String) {
            this.dir = dir
        }

        fun setRegion(region: String) {
            this.region = region
        }

        fun setAppId(appId: String) {
            this.appId = appId
        }

        fun setAppVersion(appVersion: String) {
            this.appVersion = appVersion
        }

        fun setUpdateVersionCode(updateVersionCode: String) {
            this.updateVersionCode = updateVersionCode
        }

        /**
         * An empty id is replaced by "0", so once this setter has run, build never receives an
         * empty deviceId; without any call the default stays empty.
         */
        fun setDeviceId(deviceId: String) {
            if (deviceId.isEmpty())
                this.deviceId = "0"
            else
                this.deviceId = deviceId
        }

        fun setChannel(channel: String) {
            this.channel = channel
        }

        fun setAccessKey(accessKey: String) {
            this.accessKey = accessKey
        }

        fun setDebug(isDebug: Boolean) {
            this.isDebug = isDebug
        }

        fun setMonitorHost(monitorHost: String) {
            this.monitorHost = monitorHost
        }

        fun setDisableGeckoResourceCheck(disableGeckoResourceCheck: Boolean) {
            this.disableGeckoResourceCheck = disableGeckoResourceCheck
        }

        fun setAdapterType(adapterType: AdapterType) {
            this.adapterType = adapterType
        }

        /**
         * Arguments are named, so their order here need not follow the constructor's parameter
         * order.
         */
        fun build(): OfflineConfig {
            return OfflineConfig(
                application = application,
                accessKey = accessKey,
                host = host,
                dir = dir,
                appId = appId,
                appVersion = appVersion,
                deviceId = deviceId,
                region = region,
                channel = channel,
                isDebug = isDebug,
                monitorHost = monitorHost,
                additionInit = additionInit,
                disableGeckoResourceCheck = disableGeckoResourceCheck,
                settingsHost = settingsHost,
                updateVersionCode = updateVersionCode,
                adapterType = adapterType
            )
        }
    }
}
