/*
 * Rewrites request URLs by swapping only their authority, so path and query are kept. processUrl
 * moves app-log reports from any known alpha, beta or gamma log host to the current region's pair.
 * processDomain tries a path-based override first. If that gives nothing, a request aimed at the
 * provider's host gets its region's row host. Anything still unset takes the region-to-host entry.
 * Each later step runs only if the earlier ones left the result unset. Built-in tables from
 * TeaReportHosts are merged with the optional remote ApiHostSetting config.
 */
package region.impl

import android.net.Uri
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import app.shop.LocalTestDepend as ILocalTestDepend
import com.bytedance.i18n.magellan.infra.ttnet_wrapper.config.ApiHostSetting
import app.compat.CompatHelper
import events.EventParams
import events.PageEvent
import app.registry.ServiceRegistry
import app.common.UrlProcessor
import app.user.IRegionService

class TeaUrlRewriter : UrlProcessor {

    // Sends app log reports to the log hosts of the current region.
    override fun processUrl(url: String): String {
        // When host rewriting is disabled, or local-test settings are on, the URL is returned
        // untouched.
        if (ApiHostSetting.isDisabled() || ServiceRegistry.instanceOf(ILocalTestDepend::class.java, "com/bytedance/i18n/magellan/infra/appcontext/ILocalTestDepend").settings.isEnabled()) {
            return url
        }
        val uri = Uri.parse(url)
        // The path must match exactly, including the trailing slash. Other requests pass through
        // unchanged.
        if (uri.path != "/service/2/app_log/") {
            return url
        }
        val region = ServiceRegistry.instanceOf(IRegionService::class.java, "com/selralin/seller/business/user/service/IRegionService").currentRegion
        val reportHost = TeaReportHosts.reportHostsByRegion[region]
            ?: TeaReportHosts.fallbackReportHost
        // Batch hosts map to logHost and rt-prefixed hosts to timelyLogHost. For example, with
        // region Germany, a report to rtlog.gamma.example becomes rtlog.alpha.example. An unknown
        // authority keeps the original URL.
        val newUrl = when (uri.authority) {
            "log.alpha.example" -> uri.buildUpon().authority(reportHost.logHost).build().toString()
            "rtlog.alpha.example" -> uri.buildUpon().authority(reportHost.timelyLogHost).build().toString()
            "log.beta.example" -> uri.buildUpon().authority(reportHost.logHost).build().toString()
            "rtlog.beta.example" -> uri.buildUpon().authority(reportHost.timelyLogHost).build().toString()
            "log.gamma.example" -> uri.buildUpon().authority(reportHost.logHost).build().toString()
            "rtlog.gamma.example" -> uri.buildUpon().authority(reportHost.timelyLogHost).build().toString()
            else -> url
        }
        // Logged for every app-log URL, including ones the else branch left unchanged.
        CompatHelper.logPlain("TTPIdentifier", "tea host change from $url to $newUrl")
        return newUrl
    }

    // Built-in host maps are merged with the remote ones; remote entries win.
    override fun processDomain(url: String): String {
        val uri = Uri.parse(url)
        val region = ServiceRegistry.instanceOf(IRegionService::class.java, "com/selralin/seller/business/user/service/IRegionService").currentRegion
        // With map plus, right-hand entries replace left-hand ones on equal keys. A null remote
        // config leaves just the built-in map.
        val pathMap = TeaReportHosts.defaultHostConfig.pathMap + ApiHostSetting.hostConfig?.pathMap.orEmpty()

        var result: String? = null

        if (uri.path != null && pathMap.isNotEmpty()) {
            // Takes the first key that appears anywhere in the path as a substring. Built-in keys
            // keep their position in the merged order even when remote values override them.
            pathMap.entries.firstOrNull { (key) ->
                uri.path?.contains(key) == true
            }?.let { entry ->
                result = uri.buildUpon().authority(entry.value).build().toString()
            }
        }

        // This step applies only to requests whose host equals the provider's host.
        if (result == null && uri.host == ServiceRegistry.instanceOf(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").host) {
            val hostMap = TeaReportHosts.defaultHostConfig.regionRowHostMap + ApiHostSetting.hostConfig?.regionRowHostMap.orEmpty()
            val targetHost = hostMap[region.code]
            // A missing or empty row host falls back to the provider's domain, so this branch
            // always sets a result.
            result = if (targetHost.isNullOrEmpty()) {
                uri.buildUpon().authority(ServiceRegistry.instanceOf(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").domain).build().toString()
            } else {
                uri.buildUpon().authority(targetHost).build().toString()
            }
        }

        // A passport path to some other host is not rewritten here. A button_click event is built
        // to record it, and the URL still goes on to the region-to-host step.
        if (result == null && (uri.path?.contains("/passport") == true) && uri.host != ServiceRegistry.instanceOf(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").host) {
            PageEvent("button_click").put {
                logPassportError(uri, this)
            }
        }

        if (result == null) {
            // For example, with region US and no remote override, the host becomes the provider's
            // usDomain.
            val hostOverride = (TeaReportHosts.defaultHostConfig.regionToHost + ApiHostSetting.hostConfig?.regionToHost.orEmpty())[region.code]
            // In local-test mode, or when the region has no non-empty entry, the original URL is
            // kept.
            result = if (!hostOverride.isNullOrEmpty() && !ServiceRegistry.instanceOf(ILocalTestDepend::class.java, "com/bytedance/i18n/magellan/infra/appcontext/ILocalTestDepend").settings.isEnabled()) {
                uri.buildUpon().authority(hostOverride).build().toString()
            } else {
                url
            }
        }

        return result
    }

    /**
     * Fills the event with the error_passport_request click and a target_route of path and host
     * joined by a space.
     */
    private fun logPassportError(uri: Uri, builder: EventParams.Builder) {
        builder.clickFor("error_passport_request")
        builder.put("target_route", "${uri.path} ${uri.host}")
    }
}
