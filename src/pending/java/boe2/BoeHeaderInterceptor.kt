/*
 * Installs a web interceptor that passes the result of BoeInterceptorHelper.rewriteUrl to d and a
 * merged header map to c for any host not on the block list, then registers it as the
 * WebKitConfigHolder config and keeps it for getInterceptor.
 */
package boe2

import android.net.Uri
import com.bytedance.i18n.magellan.spark_kit.spark.WebKitConfigHolder
import com.bytedance.lynx.hybrid.webkit.f_2
import com.bytedance.lynx.hybrid.webkit.i_2
import app.registry.ServiceRegistry
import spark.SparkLocalTestDepend

object BoeHeaderInterceptor {
    private var localTestInterceptor: f_2? = null

    @JvmStatic
    fun install(boeHeaders: Map<String, String>, enabled: Boolean) {
        val webLocalTestInterceptor = object : f_2() {
                override fun a(before: i_2): i_2 {
                    // The block list is fetched on every interception, so changes to it apply
                    // without reinstalling.
                    val urlBlockList = ServiceRegistry.first(SparkLocalTestDepend::class.java,
                        "com/bytedance/i18n/magellan/spark_kit/depend/ISparkLocalTestDepend").blockedKeys
                    // A null b() is parsed as an empty string.
                    val host = Uri.parse(before.b() ?: "").host

                    if (urlBlockList.contains(host)) {
                        return before
                    }

                    // When rewriteUrl returns null (disabled, bypassed or failed), the unchanged
                    // value is passed back.
                    before.d(before.b()?.let { BoeInterceptorHelper.rewriteUrl(it) ?: it })

                    before.c(mutableMapOf<String, String>().apply {
                        // Set only when enabled is true; boeHeaders and the existing entries are
                        // put later and win on a key clash.
                        if (enabled) {
                            put("X-USE-BOE", "1")
                        }
                        putAll(boeHeaders)
                        // 需要保证 before headers 的优先级
                        putAll(before.a() ?: emptyMap())
                    })
                    return before
                }
            }

        // Each install builds a new interceptor and replaces the previous one, and getInterceptor
        // returns null until install runs.
        this.localTestInterceptor = webLocalTestInterceptor
        WebKitConfigHolder.getInstance().webKitConfig = webLocalTestInterceptor
    }

    fun getInterceptor(): f_2? {
        return localTestInterceptor
    }
}
