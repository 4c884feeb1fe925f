/*
 * Checks that the block lists read through LanroVanBlockListSettings start empty and take their
 * entries from one settings update, whose gecko_update_block_list value carries both lists as one
 * JSON string.
 */
package com.bytedance.i18n.magellan.infra.lanvera.impl.settings

import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.SettingsManager2
import settingsstore.SettingsUpdate

@RunWith(RobolectricTestRunner::class)
class LanroVanBlockListSettingsTest {
    @Test
    fun blockListsAreEmptyUntilAnUpdateNamesThem() {
        assertEquals(emptyList<String>(), LanroVanBlockListSettings.getLaunchQueueBlockList())

        // The inner object is turned into a string below, so the setting holds JSON text rather
        // than a nested object.
        val list = JSONObject().put("launch_queue_block_list", JSONArray().put("lynx_home")).put("poll_queue_block_list", JSONArray().put("im"))
        SettingsManager2.obtain(LanroVanBlockListSettings::class.java)
            .updateSettings(SettingsUpdate(JSONObject().put("gecko_update_block_list", list.toString()), "v1"))

        assertEquals(listOf("lynx_home"), LanroVanBlockListSettings.getLaunchQueueBlockList())
        assertEquals(listOf("im"), LanroVanBlockListSettings.getPollQueueBlockList())
    }
}
