/*
 * Checks that SparkSensitiveBridges takes its switches and lists from the
 * "spark_sensitive_jsb_list" entry of a settings update. The test replaces SettingsManager2's
 * requester with one that returns a fixed successful response, asks for an update, and then reads
 * the singleton.
 */
package com.bytedance.hybrid.spark.roma

import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.SettingsManager2
import settingsapi.SettingsRequester
import settingsapi.SettingsResponse
import settingsstore.SettingsUpdate

@RunWith(RobolectricTestRunner::class)
class SparkSensitiveBridgesTest {
    /**
     * The app's requester is saved at construction, so restore can put it back. Otherwise the
     * fixed requester would answer later tests too.
     */
    private val appRequester = SettingsManager2.requester

    @After
    fun restore() {
        SettingsManager2.requester = appRequester
    }

    @Test
    fun theSensitiveBridgeListIsReadFromTheSettingsUpdate() {
        val list = JSONObject()
            .put("enable", true)
            .put("enable_block", true)
            .put("block", JSONArray().put("x.getUserInfo"))
        // This requester answers success with an update that holds only the sensitive-bridge list;
        // the second SettingsUpdate argument is null.
        SettingsManager2.requester = object : SettingsRequester {
            override fun request() = SettingsResponse().apply {
                success = true
                settingsData = SettingsUpdate(JSONObject().put("spark_sensitive_jsb_list", list), null)
            }
        }
        // The update is requested before getInstance is read, so the values checked below come
        // from this list.
        SettingsManager2.requestUpdate(true)

        val bridges = SparkSensitiveBridges.getInstance()
        assertTrue(bridges.isEnable())
        assertTrue(bridges.isEnableBlock())
        // The list gives no shadow keys, so shadow mode reads false and the shadow list is empty;
        // the JSON block array comes back as a set.
        assertFalse(bridges.isEnableShadow())
        assertEquals(setOf("x.getUserInfo"), bridges.getBlockList())
        assertTrue(bridges.getShadowList().isEmpty())
    }
}
