/*
 * Checks BraviFenConfigSettings before and after a settings update. With nothing stored, isEnabled
 * is false. Once SettingsManager2 applies an update whose "router_security_config" value is a JSON
 * string, isEnabled is true and getConfig6 holds its deeplink host whitelist.
 */
package com.bytedance.i18n.magellan

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.SettingsManager2
import settingsstore.SettingsUpdate

@RunWith(RobolectricTestRunner::class)
class BraviFenConfigSettingsTest {
    @Test
    fun theRouterSecurityConfigIsOffUntilAnUpdateTurnsItOn() {
        // Nothing stored: the provider's default config, which is off.
        assertFalse(BraviFenConfigSettings.isEnabled())

        // The value is put as a string holding JSON, not as a nested JSONObject.
        val stored = "{\"enable\":true,\"deeplink_host_whitelist\":{\"webview\":[\"shop.invalid\"]}}"
        SettingsManager2.obtain(BraviFenConfigSettings::class.java)
            .updateSettings(SettingsUpdate(JSONObject().put("router_security_config", stored), "ctx-1"))
        assertTrue(BraviFenConfigSettings.isEnabled())
        // The "webview" key of the whitelist maps to the list given in the stored JSON.
        assertEquals(listOf("shop.invalid"), BraviFenConfigSettings.getConfig6().deeplinkHostWhiteList["webview"])
    }
}
