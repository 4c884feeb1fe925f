/*
 * Exercises two settings configs obtained from the settings manager. The event map reads as empty
 * until an update stores a JSON map string; that map is then read back both by the same instance
 * and by a new implementation over the same storage key. A pattern value that is not valid JSON
 * reads as a config with no rules.
 */
package com.bytedance.i18n.magellan.infra.btm

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.SettingsManager2
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate

@RunWith(RobolectricTestRunner::class)
class BtmConfigSettingsTest {
    @Test
    fun theEventMapIsTheDefaultUntilAnUpdateStoresOne() {
        val config = SettingsManager2.obtain(BtmEventMapConfig::class.java)
        // Nothing stored yet: the default params provider answers (no entries).
        assertTrue(config.btmEventMapConfig.isEmpty())

        // The map arrives as a JSON string under btm_event_map and is read back as the single
        // entry click to a1.b2.
        config.updateSettings(SettingsUpdate(JSONObject().put("btm_event_map", "{\"click\":\"a1.b2\"}"), "ctx-1"))
        assertEquals(mapOf("click" to "a1.b2"), config.btmEventMapConfig)
        // A new implementation over the same key reads the stored map back.
        assertEquals(mapOf("click" to "a1.b2"), `BtmEventMapConfig$$Impl`(SettingsStorage("btm_event_map")).btmEventMapConfig)
    }

    @Test
    fun aMalformedStoredPatternFallsBackToNoRules() {
        val config = SettingsManager2.obtain(BtmPatternConfig::class.java)
        // The string is cut short and is not valid JSON, so reading it must fall back instead of
        // throwing.
        config.updateSettings(SettingsUpdate(JSONObject().put("btm_pattern_config", "[not json"), "ctx-1"))
        assertTrue(config.btmPatternConfig.rules.isEmpty())
    }
}
