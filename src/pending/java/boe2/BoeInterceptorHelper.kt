package boe2

import com.bytedance.ies.xelement.h_2
import app.compat.CompatHelper
import cronet.BoeSupportService
import app.intent.Titled
import java.net.URL
import app.registry.ServiceRegistry
import org.json.JSONObject
import app.shop.LocalTestDepend

object BoeInterceptorHelper {

    /**
     * A trailing dot is dropped so the appended suffix ends cleanly, e.g. "test.net." becomes
     * "test.net".
     */
    private val localTestDomain =
        ServiceRegistry.first(Titled::class.java,
            "com/bytedance/i18n/magellan/infra/localtest/api/LocaltestDomianDepend").title.removeSuffix(".")

    private var enabled =
        ServiceRegistry.first(LocalTestDepend::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/ILocalTestDepend").settings.enabled

    /**
     * Any failure to get or parse the JSON yields an empty object, which leaves both bypass lists
     * empty.
     */
    private val bypassJson: JSONObject by lazy {
        try {
            val boeSupportService = ServiceRegistry.first(BoeSupportService::class.java,
                "com/bytedance/cronet_service/IBoeSupportService")
            JSONObject(boeSupportService.bypassBOEJSON)
        } catch (e: Throwable) {
            JSONObject()
        }
    }

    private val hostWhitelist: Array<String> by lazy {
        // Only strings that h_2.a accepts are kept, and a missing array gives an empty list.
        bypassJson.optJSONArray("bypass_boe_host_list")?.run {
            (0..this.length()).mapNotNull {
                val url = this.optString(it)
                if (url != null && h_2.a(url)) url else null
            }
        }.orEmpty().toTypedArray()
    }

    private val pathWhitelist: Array<String> by lazy {
        bypassJson.optJSONArray("bypass_boe_path_list")?.run {
            (0..this.length()).mapNotNull {
                val path = this.optString(it)
                if (path != null && h_2.a(path)) path else null
            }
        }.orEmpty().toTypedArray()
    }


    fun rewriteUrl(oldUrl: String): String? {
        if (!enabled) {
            return null
        }
        try {
            if (oldUrl.startsWith("bytedance://")) {
                return null
            }

            val uri = URL(oldUrl)
            val domain = uri.host
            // This is a substring match, so a host that already carries the suffix is not suffixed
            // twice.
            if (domain.contains(localTestDomain)) {
                return null
            }

            if (hostWhitelist.contains(domain)) {
                return null
            }

            // Paths must match exactly, with no prefix matching.
            if (pathWhitelist.contains(uri.path)) {
                return null
            }

            var newUrl = oldUrl.replaceFirst(domain, "$domain.$localTestDomain")

            if (newUrl.startsWith("https")) {
                newUrl = newUrl.replaceFirst("https", "http")
            }

            return newUrl
        } catch (tr: Throwable) {
            CompatHelper.logError(
                "BoeInterceptorHelper",
                "override url: $oldUrl error: $tr")

            return null
        }
    }
}
