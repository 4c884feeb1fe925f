/*
 * Toggles a BOE mode flag file and builds a JSON description of the hosts and paths that bypass
 * that mode. setBoeEnabled creates or deletes a flag file under the app's files directory.
 * getBypassBOEJSON merges fixed host and path lists with those supplied by the registered
 * ExtraParams service and wraps both in one object.
 */
package boe

import android.text.TextUtils
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import boeapi.BoeApi
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import json.JsonUtils
import app.registry.ServiceRegistry
import org.json.JSONArray
import org.json.JSONObject
import net.evsarix.ExtraParams as ITTNetLocalTestDepend

/**
 * boe api
 */
class BoeSettings : BoeApi {
    override fun setBoeEnabled(enableBOE: Boolean) {
        val appContext = ServiceRegistry.first(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).context
        val storageFolder = appContext.filesDir.absolutePath
        // The flag is touched only when the files directory path is non-empty; creating it is
        // skipped if it already exists, so enabling twice has no further effect.
        if (!TextUtils.isEmpty(storageFolder)) {
            val flag = PolarisFileWrapper("$storageFolder/melveren_boe.flag")
            if (enableBOE) {
                if (!flag.exists()) {
                    flag.createNewFile()
                }
            } else {
                flag.delete()
            }
        }
    }

    override fun getBypassBOEJSON(): String {
        var headerList = ServiceRegistry.first(
            ITTNetLocalTestDepend::class.java,
            "com/bytedance/i18n/magellan/infra/melveren_wrapper/depend/ITTNetLocalTestDepend"
        ).headerList
        var paramList = ServiceRegistry.first(
            ITTNetLocalTestDepend::class.java,
            "com/bytedance/i18n/magellan/infra/melveren_wrapper/depend/ITTNetLocalTestDepend"
        ).paramList
        // The fixed host patterns, some with wildcards, are merged with the service's header list
        // to form bypass_boe_host_list.
        headerList = JsonUtils.merge(
            JSONArray(
                "[\"telemetry-a.example\", \"telemetry-b.example\", \"translations.example\", \"*.objects-a.example\",\"*.static-a.example\",\"push.example\", \"media-a.example\",\"media-b.example\",\"media-c.example\",\"survey.example\"]"
            ), headerList
        )
        paramList = JsonUtils.merge(
            JSONArray("[\"/service/2/app_log/\", \"/ws/v2\", \"/service/2/log_settings/\"]"),
            paramList
        )
        val bypassBOEJSON = JSONObject()
        bypassBOEJSON.put("bypass_boe_host_list", headerList)
        bypassBOEJSON.put("bypass_boe_path_list", paramList)
        // The result looks like {"bypass_boe_host_list":[...],"bypass_boe_path_list":[...]}.
        return bypassBOEJSON.toString()
    }

    companion object
}
