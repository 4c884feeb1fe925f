/*
 * Logs each event's params for debugging, then passes them through BtmEventSender.sendBtmEvent and
 * OutReachTracker.reportArrivalAction before sending with AppLogNewUtils.onEventV3. When the
 * registered app context reports debug, params are pretty-printed with event-specific keys first
 * and a fixed list of shared keys after a separator line; otherwise name and params are logged on
 * one line. The object sent is the result of that two-step chain, not the caller's params.
 */
package analytics.events

import app.registry.ServiceRegistry
import app.outreach.OutReachTracker
import app.tracking.BtmEventSender
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import com.google.gson.GsonBuilder
import com.ss.android.common.lib.AppLogNewUtils
import logging.logDebug
import org.json.JSONObject
import tracking.EventSink

object AppLogEventReporter : EventSink {

    private fun logParams(name: String, params: JSONObject?) {
        // Insertion order is kept, so the printed JSON shows event keys, then the separator, then
        // the shared keys in list order.
        val dataMap = linkedMapOf<String, Any?>()
        val commonParams = listOf(
            "btm_hybrid_version",
            "btm_unit_id",
            "EVENT_ORIGIN_FEATURE",
            "btm_ppre",
            "btm_pre_unit_id",
            "btm_show_id",
            "btm_ppre_unit_id",
            "btm_instance_id",
            "btm",
            "btm_pre",
            "seller_status",
            "business_type",
            "seller_type",
            "account_id",
            "seller_id",
            "device_level",
            "global_seller_id",
            "shop_id",
            "selling_country",
            "base_country",
            "shop_region",
            "region_code",
            "is_sub_account",
            "client_region",
            "sys_language",
        ).toList()
        // Null params gives no keys, so only the separator and every shared key, each with a null
        // value, are printed.
        val paramKeys = params?.keys()?.asSequence()?.toList() ?: emptyList()
        // Event-specific keys first, then the common params after a separator
        val otherParams = (paramKeys - commonParams.toSet()).toList()
        otherParams.forEach {
            dataMap.put(it, params?.opt(it))
        }
        dataMap.put("--------common params-------", "---------------")
        commonParams.forEach {
            // Missing shared keys still go in as null, and serializeNulls on the next line keeps
            // them in the output.
            dataMap.put(it, params?.opt(it))
        }
        logDebug("-AppLog-", name + "\n" + GsonBuilder().setPrettyPrinting().serializeNulls().create().toJson(dataMap))
    }

    override fun onEvent(name: String, params: JSONObject?) {
        val isIPre = ServiceRegistry.first(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).isDebug()
        if (isIPre) {
            // Null params is logged as an empty object.
            logParams(name, JSONObject(params?.toString() ?: "{}"))
        } else {
            logDebug("-AppLog-", "$name|||$params")
        }

        // The outreach step receives the btm step's result, so this order decides what it sees.
        var newParams = BtmEventSender.sendBtmEvent(name, params)
        newParams = OutReachTracker.reportArrivalAction(name, newParams)
        // btm_page_show is only reported when it is the first show
        if (newParams?.optString("first_show") == "1" || name != "btm_page_show")
            AppLogNewUtils.onEventV3(name, newParams)
    }

}
