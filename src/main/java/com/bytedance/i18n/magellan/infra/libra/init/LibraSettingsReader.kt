/*
 * Settings reader for Libra that looks up a key in the JSON of the latest settings update and
 * parses that value into the requested type with the default Gson.
 */
package com.bytedance.i18n.magellan.infra.libra.init

import android.app.Application
import json.GsonProvider
import json.JsonUtils
import libra.SettingsReader
import settings.SettingsManager2
import java.lang.reflect.Type

internal class LibraSettingsReader(
    private val application: Application
) : SettingsReader {

    override fun <T> get(key: String?, tClass: Type, defaultValue: T): T {
        val gson = GsonProvider.getDefault()
        val settingsUpdate = SettingsManager2.getUpdate(application)

        val jsonObject = settingsUpdate?.json()

        val string: String? = if (settingsUpdate != null && jsonObject != null) {
            jsonObject.optString(key)
        } else {
            null
        }

        // A null result from JsonUtils.fromJson is replaced by defaultValue, so the caller's
        // default is returned.
        return JsonUtils.fromJson(
            gson,
            string,
            tClass
        ) ?: defaultValue
    }
}
