package com.bytedance.i18n.magellan.spark_kit.jsdataopt

import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.SettingsManager2
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate

@RunWith(RobolectricTestRunner::class)
class IJSPreloadABSettingsTest {
    @Test
    fun defaultUntilAStoredUpdateWhichOutlivesTheInstance() {
        // No update stored yet: the interface answers its default (preload on).
        assertTrue(IJSPreloadABSettings.isPreloadEnabled())

        SettingsManager2.obtain(IJSPreloadABSettings::class.java)
            .updateSettings(SettingsUpdate(JSONObject().put("js_preload_ab", false), "ctx-1"))
        assertFalse(IJSPreloadABSettings.isPreloadEnabled())

        // A new implementation over a new storage of the same key reads the stored value back.
        val fresh = `IJSPreloadABSettings$$Impl`(SettingsStorage("js_preload_ab_key"))
        assertFalse(fresh.enablePreload())
    }
}
