/*
 * Serializes the current settings to a JSON string with the settings' own Gson on each invoke.
 */
package com.bytedance.android.btm.impl

import app.settings.BtmSettings
import kotlin.jvm.functions.Function0

object BtmSettingsJsonProvider : Function0<Any> {
    override fun invoke(): Any {
        return BtmSettings.getGson().toJson(BtmSettings.getSettings())
    }
}
