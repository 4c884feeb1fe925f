/*
 * Supplies the network layer's dependency hooks by extending the a_2 base class and implementing
 * MelveRenDepend. It resolves the domain, app id, context, plugin state and shop region through
 * ServiceLocator, and returns fixed host lists. Key-value settings live in the repository named
 * melveren_provider_key with mode 1: f writes to it and h and m read from it, so a value stored by
 * f under a key is what h or m later return. Several overrides only forward to the MelveRenDepend
 * defaults.
 */
package com.bytedance.i18n.magellan.infra.melveren_wrapper.depend

import android.content.Context
import android.text.TextUtils
import com.bytedance.keva.Keva
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import cronet.ICronetPluginService
import app.registry.ServiceRegistry as ServiceLocator
import org.json.JSONObject
import app.common.CookieHostListener as ITTNetTokenManager
import app.common.ShopRegionParam
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

class MelveRenDependImpl : com.bytedance.melveren.a_2(), MelveRenDepend {

    companion object {

    }

    override fun b(): String {
        return ServiceLocator.get(DomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").getDomain()
    }

    override fun c() = ServiceLocator.get(ICronetPluginService::class.java, "com/bytedance/cronet_service/ICronetPluginService").isPluginInstalled()

    override fun d(): String? {
        // Forwards explicitly to the MelveRenDepend default.
        return super<MelveRenDepend>.d()
    }

    override fun e(): String? {
        return super<MelveRenDepend>.e()
    }

    /**
     * Each value is stored with the call for its runtime type. Other types are skipped silently,
     * so a Double 1.5 or a null value is not stored. An exception from the repository is swallowed
     * and ends the loop: entries written before it stay stored and later ones are dropped. A null
     * map does nothing.
     */
    override fun f(context: Context, map: Map<String, Any>?) {
        if (map != null) {
            try {
                val keva = Keva.getRepo("melveren_provider_key", 1)
                for ((key, value) in map) {
                    if (value is Int) {
                        keva.storeInt(key, value)
                        continue
                    }
                    if (value is Long) {
                        keva.storeLong(key, value)
                        continue
                    }
                    if (value is Float) {
                        keva.storeFloat(key, value)
                        continue
                    }
                    if (value is Boolean) {
                        keva.storeBoolean(key, value)
                        continue
                    }
                    if (value is String) {
                        keva.storeString(key, value)
                        continue
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Returns the same four host names on every call.
     */
    override fun g(): Array<String> =
        arrayOf(
            "config-a.example",
            "config-b.example",
            "config-c.example",
            "config-d.example"
        )

    override fun getAppId(): Int =
        ServiceLocator.get(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getAppId()


    override fun getContext(): Context =
        ServiceLocator.get(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getContext()

    /**
     * Reads the repository that f writes and returns defaultValue when the key is absent. The
     * context argument is not consulted.
     */
    override fun h(context: Context, key: String, defaultValue: String): String? {
        val keva = Keva.getRepo("melveren_provider_key", 1)
        return keva.getString(key, defaultValue)
    }

    override fun i(context: Context?, obj: JSONObject?) {
        super<MelveRenDepend>.i(context, obj)
    }

    override fun j(logType: String, json: JSONObject) {
        com.bytedance.apm.c_2.g(logType, json)
    }

    override fun k(context: Context?, name: String?, value: String?, obj: JSONObject?) {
        super<MelveRenDepend>.k(context, name, value, obj)
    }

    /**
     * Splits the list on commas, skips empty pieces and drops one leading dot, so
     * ".a.example,,b.example" gives [a.example, b.example]. A lone "." is kept as it is because of
     * the length check, and spaces are not trimmed. An empty input makes no update call at all.
     */
    override fun l(shareCookieHosts: String) {
        if (!TextUtils.isEmpty(shareCookieHosts)) {
            val ssShareCookieHosts = mutableListOf<String>()
            for (host in shareCookieHosts.split(",")) {
                if (TextUtils.isEmpty(host)) {
                    continue
                }
                if (host.length > 1 && host.startsWith(".")) {
                    ssShareCookieHosts.add(host.substring(1))
                    continue
                }
                ssShareCookieHosts.add(host)
            }

            ServiceLocator.get(ITTNetTokenManager::class.java, "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ITTNetTokenManager").updateShareCookieHosts(ssShareCookieHosts)
        }
    }

    /**
     * Uses the same repository as f and returns defValue when the key has no stored value.
     */
    override fun m(context: Context, key: String, defValue: Int): Int {
        val keva = Keva.getRepo("melveren_provider_key", 1)
        return keva.getInt(key, defValue)
    }

    /**
     * Builds a new mutable map with three fixed entries on each call, so callers may change it
     * freely.
     */
    override fun n(): MutableMap<String, String> {
        val map: MutableMap<String, String> = HashMap()
        map["httpdns"] = "203.0.113.1"
        map["netlog"] = "log.example"
        map["boe"] = ".staging.example"
        return map
    }

    override fun onColdStartFinish() {
        super<MelveRenDepend>.onColdStartFinish()
    }

    override fun p(): ArrayList<String>? {
        return super<MelveRenDepend>.p()
    }

    /**
     * An empty shop region gives an empty map. Any other value is returned under the single key
     * user_profile.
     */
    override fun s(): Map<String, String> = ServiceLocator.get(ShopRegionParam::class.java, "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/IShopRegionParam").getValue().let {
        if (it.isEmpty()) LinkedHashMap()
        else mapOf("user_profile" to it)
    }

}
