/*
 * Turns a test-environment routing flag on or off and describes which hosts and paths bypass that
 * environment. The flag is a marker file named melveren_boe.flag in the app's files directory, and
 * whether that file exists is the only state kept. getBypassBOEJSON merges built-in host and path
 * arrays with extra entries from a registered dependency service. It returns them as one JSON
 * object with two array keys.
 */
package com.bytedance.i18n.magellan.infra.melveren_wrapper.boe

import android.text.TextUtils
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import cronet.BoeSupportService
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import json.JsonUtils
import app.registry.ServiceRegistry as ServiceLocator
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import net.evsarix.ExtraParams as ITTNetLocalTestDepend

class BoeSupportServiceImpl : BoeSupportService {

    /**
     * Enabling creates the marker file only when it is absent, so repeated calls leave one file in
     * place. Disabling deletes it whatever its prior state.
     */
    override fun setBoeEnabled(enable: Boolean) {
        val flagDir = ServiceLocator.getService<IAppContextProvider>(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        )
            .context
            .filesDir.absolutePath
        // With no directory path there is nowhere to keep the flag, so the call returns and
        // nothing changes.
        if (TextUtils.isEmpty(flagDir)) {
            return
        }
        val boeFlagFile = PolarisFileWrapper("$flagDir/melveren_boe.flag")
        if (enable) {
            if (!boeFlagFile.exists()) {
                boeFlagFile.createNewFile()
            }
        } else {
            boeFlagFile.delete()
        }
    }

    /**
     * A JSONException from parsing the literal arrays or from put is passed on to the caller
     * rather than caught.
     */
    @Throws(JSONException::class)
    override fun getBypassBOEJSON(): String {
        return JSONObject().apply {

            // The same dependency is looked up twice: headerList supplies extra hosts and
            // paramList supplies extra paths.
            val extraBoeHostList = ServiceLocator.getService<ITTNetLocalTestDepend>(
                ITTNetLocalTestDepend::class.java,
                "com/bytedance/i18n/magellan/infra/melveren_wrapper/depend/ITTNetLocalTestDepend"
            ).headerList
            val extraBoePathList = ServiceLocator.getService<ITTNetLocalTestDepend>(
                ITTNetLocalTestDepend::class.java,
                "com/bytedance/i18n/magellan/infra/melveren_wrapper/depend/ITTNetLocalTestDepend"
            ).paramList

            // The built-in hosts include wildcard entries such as "*.host-g.example", and
            // JsonUtils.merge combines them with the extra hosts from the dependency.
            val combinedHostList = JsonUtils.merge(
                JSONArray(
                    "[\"mon.host-a.example\", " +
                        "\"mon.host-b.example\", " +
                        "\"starling-sg.host-b.example\", " +
                        "\"frontier-boei18n.host-c.example\", " +
                        "\"p-boei18n.host-d.example\", " +
                        "\"p-imagex-boei18n.host-d.example\", " +
                        "\"p0.host-e.example\", " +
                        "\"p0.host-f.example\", " +
                        "\"data.host-c.example\"," +
                        "\"*.host-g.example\"," +
                        "\"*.host-h.example\"," +
                        "\"f-p-sandbox.host-c.example\", " +
                        "\"frontier.host-b.example\", " +
                        "\"v-akamai-boei18n-a.host-c.example\"," +
                        "\"p21-oec-sg.host-i.example\"," +
                        "\"p16-csp-sg.host-i.example\"," +
                        "\"images.host-j.example\"," +
                        "\"jalsavan-api.host-k.example\"]"
                ),
                extraBoeHostList
            )
            // The three built-in paths are merged with the dependency's extra paths in the same
            // way as the hosts.
            val combinedPathList = JsonUtils.merge(
                JSONArray(
                    "[" +
                        "\"/service/2/app_log/\", " +
                        "\"/ws/v2\", " +
                        "\"/service/2/log_settings/\"" +
                        "]"
                ),
                extraBoePathList
            )

            // The result has the shape {"bypass_boe_host_list":[...],"bypass_boe_path_list":[...]}
            // and is returned as a string by toString.
            put("bypass_boe_host_list", combinedHostList)
            put("bypass_boe_path_list", combinedPathList)
        }.toString()
    }

    companion object
}
