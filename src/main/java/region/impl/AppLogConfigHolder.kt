/*
 * Holds one shared VerifyType of app-log endpoints, built when the object is first accessed. Most
 * entries are fixed hosts, while the device-register and alert-check URLs take their host from the
 * registry's domain provider, so they keep whatever domain that lookup gave at first access.
 */
package region.impl

import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import app.uri.buildHttpsUrl
import com.ss.android.common.applog.VerifyType

object AppLogConfigHolder {
    /**
     * The domain provider is looked up twice, once for each URL that needs it, and both lookups
     * happen during object initialization.
     */
    val config = VerifyType(
        arrayOf("https://collect.alpha.example/service/2/app_log/"),
        arrayOf("https://realtime.alpha.example/service/2/app_log/"),
        arrayOf(
            buildHttpsUrl(
                ServiceRegistry.first<DomainProvider>().domain,
                "/service/2/device_register/"
            )
        ),
        buildHttpsUrl(
            ServiceRegistry.first<DomainProvider>().domain,
            "/service/2/app_alert_check/"
        ),
        "https://collect.alpha.example/service/2/log_settings/",
        arrayOf("https://collect.alpha.example/service/2/app_log/"),
        "https://collect.alpha.example/service/2/log_settings/",
        "https://device.delta.example"
    )
}
