/*
 * Picks app-log endpoint sets by region for a HostProvider. resolveHost maps a device region to
 * one collect host, and that host feeds the alert-check and device-register URLs. getHostLogUrl
 * first returns VerifyType.j when ApiHostSetting reports a US host. Otherwise it switches on the
 * current region from the region service: EU gets a fixed set, US mixes beta log hosts with
 * register hosts resolved from the device region, and every other region falls back to
 * VerifyType.j.
 */
package region.impl

import app.compat.CompatHelper
import app.device.DeviceRegion
import app.device.HostProvider
import app.registry.ServiceRegistry
import app.user.IRegionService as RegionService
import com.bytedance.i18n.magellan.infra.ttnet_wrapper.config.ApiHostSetting
import com.ss.android.common.applog.VerifyType
import geo.Region2

class AppLogHostConfigProvider : HostProvider {
    /**
     * Null and ROW both give the alpha host, and only US gives beta. The when has no else, so
     * adding a DeviceRegion value needs a branch here.
     */
    private fun resolveHost(deviceRegion: DeviceRegion?): String {
        return when (deviceRegion) {
            null -> "collect.alpha.example"
            DeviceRegion.US -> "collect.beta.example"
            DeviceRegion.ROW -> "collect.alpha.example"
        }
    }

    override fun getWebHosts(deviceRegion: DeviceRegion?): Array<String> {
        return arrayOf(
            "https://" + resolveHost(deviceRegion) + "/service/2/app_alert_check/"
        )
    }

    override fun getApiHosts(deviceRegion: DeviceRegion?): Array<String> {
        return arrayOf(
            "https://" + resolveHost(deviceRegion) + "/service/2/device_register/",
            "https://" + resolveHost(deviceRegion) + "/service/2/device_register/"
        )
    }

    override fun getHostLogUrl(deviceRegion: DeviceRegion?): VerifyType {
        // This check runs before the region lookup, so a US API host setting wins whatever the
        // current region is.
        if (ApiHostSetting.isUsHost()) {
            return VerifyType.j
        }

        val region = ServiceRegistry.first<RegionService>().getCurrentRegion().region

        when (region) {
            // EU ignores deviceRegion; every URL in this set is fixed.
            Region2.EU -> {
                CompatHelper.logPlain("AppLogHostConfig", "use gcp host")
                return VerifyType(
                    arrayOf("https://collect.gamma.example/service/2/app_log/"),
                    arrayOf("https://realtime.gamma.example/service/2/app_log/"),
                    arrayOf(
                        "https://collect.alpha.example/service/2/device_register/",
                        "https://collect.alpha.example/service/2/device_register/"
                    ),
                    "https://alert.alpha.example/service/2/app_alert_check/",
                    "https://collect.alpha.example/service/2/log_settings/",
                    arrayOf("https://collect.alpha.example/service/2/app_log/"),
                    "https://collect.alpha.example/service/2/log_settings/",
                    "https://device.delta.example"
                )
            }
            // Register and alert URLs come from resolveHost here, so a null or ROW device region
            // sends them to the alpha host while log uploads still go to beta.
            Region2.US -> {
                //ttp
                CompatHelper.logPlain("AppLogHostConfig", "use ttp host")
                return VerifyType(
                    arrayOf("https://collect.beta.example/service/2/app_log/"),
                    arrayOf("https://realtime.beta.example/service/2/app_log/"),
                    arrayOf(
                        "https://" + resolveHost(deviceRegion) + "/service/2/device_register/",
                        "https://" + resolveHost(deviceRegion) + "/service/2/device_register/"
                    ),
                    "https://" + resolveHost(deviceRegion) + "/service/2/app_alert_check/",
                    "https://collect.alpha.example/service/2/log_settings/",
                    arrayOf("https://collect.alpha.example/service/2/app_log/"),
                    "https://collect.alpha.example/service/2/log_settings/",
                    "https://device.delta.example"
                )
            }
            else -> {
                CompatHelper.logPlain("AppLogHostConfig", "use origin host")
                return VerifyType.j
            }
        }
    }

    /**
     * Returns the same holder instance on every call.
     */
    override fun getDefaultLogConfig(): VerifyType = AppLogConfigHolder.config
}
