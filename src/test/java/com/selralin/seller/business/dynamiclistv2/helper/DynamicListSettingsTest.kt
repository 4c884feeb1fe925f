/*
 * Checks that DynamicListSettings reads as a default DynamicListSettingsModel until an update
 * stores JSON under "tts_dynamiclist_optimized", and after that as the stored flags.
 */
package com.selralin.seller.business.dynamiclistv2.helper

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.SettingsManager2
import settingsstore.SettingsUpdate

@RunWith(RobolectricTestRunner::class)
class DynamicListSettingsTest {
    @Test
    fun configIsTheDefaultUntilAnUpdateStoresOne() {
        val settings = SettingsManager2.obtain(DynamicListSettings::class.java)
        assertEquals(DynamicListSettingsModel(), settings.config)

        val stored = JSONObject().put("enableHome", true).put("enableReward", true)
        // The flags go in as a JSON string under the settings key, not as a nested object.
        settings.updateSettings(SettingsUpdate(JSONObject().put("tts_dynamiclist_optimized", stored.toString()), "v1"))
        assertEquals(DynamicListSettingsModel(enableHome = true, enableReward = true), settings.config)
    }
}
