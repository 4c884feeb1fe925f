/*
 * Supplies host values to the Roma hybrid SDK. Region, debug flag and environment come from
 * services fetched from ServiceRegistry by class and path key on each call, and events are routed
 * by name to one of three reporters. Most other answers are fixed: null, empty sets or false.
 */
package com.ss.android.ugc.aweme.hybridkit.task

import com.bytedance.hybrid.spark.roma.IRomaHostDepend
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl
import app.common.ShopRegionParam as IShopRegionParam
import app.concurrent.EventReporter
import events.Event
import hybrid.SlardarReporter
import app.registry.ServiceRegistry
import org.json.JSONObject
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.shop.LocalTestDepend as ILocalTestDepend
import tracing.MonitorEvent

@ServiceImpl
class RomaHostDepend : IRomaHostDepend {

    override fun l(): String? = null

    /**
     * Fetches the registered IShopRegionParam and returns its region; the lookup is repeated on
     * every call, so a registry change is picked up without caching.
     */
    override fun f(): String =
        ServiceRegistry.first(IShopRegionParam::class.java, "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/IShopRegionParam").getRegion()

    override fun c(): Set<String> = emptySet()

    override fun i(): Set<String> = emptySet()

    /**
     * A fixed value built on each call, ignoring any runtime app state.
     */
    override fun d(): IRomaHostDepend.b_2 =
        IRomaHostDepend.b_2("YOUR_APP_ID", "0", 0L, "", 0, "", null)

    /**
     * Returns the app context provider's debuggable flag.
     */
    override fun b(): Boolean =
        ServiceRegistry.first(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").isDebuggable()

    /**
     * Maps local test settings to an environment. isBoe is checked first, so when both isBoe and
     * isPpe are true the result is BOE; with neither set it is PROD.
     */
    override fun j(): IRomaHostDepend.a_2 =
        ServiceRegistry.first(ILocalTestDepend::class.java, "com/bytedance/i18n/magellan/infra/appcontext/ILocalTestDepend").getSettings().let {
            when {
                it.isBoe -> IRomaHostDepend.a_2.BOE
                it.isPpe -> IRomaHostDepend.a_2.PPE
                else -> IRomaHostDepend.a_2.PROD
            }
        }

    override fun k(url: String): Boolean = false

    override fun m(shortLink: String): Boolean = false

    /**
     * Returns null for every base and class, so no service is ever provided through this hook.
     */
    override fun <T : Any?> g(base: String, service: Class<T>): T? {
        return null
    }

    override fun <T : Any?> h(key: String, type: Class<T>): T? {
        return null
    }

    /**
     * Routes by exact event name: "roma_sdk_error" goes to Slardar with type 0 and tag
     * "sparkTrace"; "roma_sdk_pv" goes to the Tea target through EventReporter; any other name
     * goes to AppLogNewUtils.onEventV3 with the same params.
     */
    override fun e(eventName: String, params: JSONObject) {
        if (eventName == "roma_sdk_error") {
            SlardarReporter.report(MonitorEvent.MonitorEventBuilder(eventName).apply {
                setParams(params)
                setTransferTarget(Event.TransferTarget.Slardar)
                setType(0)
                setTag("sparkTrace")
            }.build())
            // Returning here keeps the error event from also being logged through AppLogNewUtils
            // below.
            return
        }
        if (eventName == "roma_sdk_pv") {
            EventReporter.report(null, MonitorEvent.MonitorEventBuilder(eventName).apply {
                setParams(params)
                setTransferTarget(Event.TransferTarget.Tea)
            }.build())
            // Likewise stops the page view event from being reported a second time.
            return
        }
        AppLogNewUtils.onEventV3(eventName, params)
    }

    companion object {

    }
}
