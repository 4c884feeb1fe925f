/*
 * Answers the overridden callbacks by delegating to other code. String and int settings are read
 * from the Keva repository "melveren_provider_key", and f writes to the same repository, so values
 * stored by f are what h and m read back. The domain, app id, context, Cronet state, shop region
 * and cookie-host handling come from services fetched from ServiceRegistry by class and path on
 * each call. g and n return fixed values, and n adds one entry taken from the registered
 * ExtraParams. Members not overridden here keep MelveRenExtras' empty defaults.
 */
package net.evsarix

import android.content.Context
import android.text.TextUtils
import app.registry.ServiceRegistry
import app.common.CookieHostListener
import app.common.ShopRegionParam
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import com.bytedance.apm.c_2
import com.bytedance.keva.Keva
import com.bytedance.ttnet.a_2
import cronet.CronetPluginService
import org.json.JSONObject

class MelveRenProvider : a_2()
        , MelveRenExtras {
    override fun h(
        context: Context,
        key: String,
        defaultValue: String
    ): String? {
        // The repository is looked up by name on every call instead of being kept in a field.
        return Keva.getRepo("melveren_provider_key", 1)
            .getString(key, defaultValue)
    }

    override fun m(
        context: Context,
        key: String,
        defaultValue: Int
    ): Int {
        return Keva.getRepo("melveren_provider_key", 1).getInt(key, defaultValue)
    }

    override fun b(): String {
        return ServiceRegistry.first(
            DomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        ).domain
    }

    override fun g(): Array<String> {
        return arrayOf(
            "config.service.example",
            "config.service.example",
            "config.service.example"
        )
    }

    override fun n(): Map<String, String> {
        return HashMap<String, String>().apply {
            this["httpdns"] = "203.0.113.10"
            this["netlog"] = "log.service.example"
            // The boe value is the key of whichever ExtraParams is registered under this path,
            // such as EmptyExtraParams.
            this["boe"] = ServiceRegistry.first(
                ExtraParams::class.java,
                "com/bytedance/i18n/magellan/infra/melveren_wrapper/depend/ITTNetLocalTestDepend"
            ).key
        }
    }

    override fun c(): Boolean {
        return ServiceRegistry.first(
            CronetPluginService::class.java,
            "com/bytedance/cronet_service/ICronetPluginService"
        ).isEnabled()
    }

    override fun s(): Map<String,String> {
        val value = ServiceRegistry.first(
            ShopRegionParam::class.java,
            "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/IShopRegionParam"
        ).get()
        // An empty region value gives an empty map, so no user_profile entry is produced;
        // otherwise the map has exactly that one entry.
        if(value.isEmpty())
            return LinkedHashMap()

        return mapOf(
            "user_profile" to value,
        )
    }
    override fun j(logType: String, json: JSONObject) {
        c_2.g(logType,json)
    }

    override fun f(context: Context, map: Map<String, *>?) {
        // A null map returns at once, without opening the repository.
        if (map == null) return
        try {
            val repo =
                Keva.getRepo("melveren_provider_key", 1)
            map.entries.forEach {
                val key = it.key
                // Only Int, Long, Float, Boolean and String values are stored. Other types, such
                // as Double, and null values match no branch and are skipped silently.
                when (val value = it.value) {
                    is Int -> repo.storeInt(key, value)
                    is Long -> repo.storeLong(key, value)
                    is Float -> repo.storeFloat(key, value)
                    is Boolean -> repo.storeBoolean(key, value)
                    is String -> repo.storeString(key, value)
                }
            }
        } catch (e: Exception) {
        }
    }

    companion object MelveRenProviderCompanion

    override fun l(shareCookieHosts: String) {
        // An empty string leaves the cookie-host listener uncalled.
        if (!TextUtils.isEmpty(shareCookieHosts)) {
            // Example: ".a.com,,b.com" splits into [".a.com", "", "b.com"]. The empty part is
            // dropped and the leading dot is stripped, giving [a.com, b.com]. Parts are not
            // trimmed, so a space after a comma stays in the host.
            val split = shareCookieHosts.split(",")
            val hosts = arrayListOf<String>()
            for (host in split) {
                if (!TextUtils.isEmpty(host)) {
                    // A lone "." has length 1 and is kept as it is, since stripping its dot would
                    // leave an empty host.
                    if (host.length > 1 && host.startsWith(".")) {
                        val newHost = host.substring(1)
                        hosts.add(newHost)
                    } else {
                        hosts.add(host)
                    }
                }
            }
            ServiceRegistry.first(
                CookieHostListener::class.java,
                "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ITTNetTokenManager"
            ).onCookieHosts(hosts)
        }
    }
    /**
     * getAppId and getContext both read from the same AppContextProvider service.
     */
    override fun getAppId(): Int {
        return ServiceRegistry.first(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).appIdInt
    }

    override fun getContext(): Context {
        return ServiceRegistry.first(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).context
    }
}
