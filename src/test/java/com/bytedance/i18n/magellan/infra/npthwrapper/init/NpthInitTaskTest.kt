/*
 * Checks that the crash upload URLs set by NpthInitTask follow the npth_host_config setting. The
 * settings flow starts after the task, a fake requester answers with new hosts, and the main
 * looper is drained so that the update is applied before the asserts.
 */
package com.bytedance.i18n.magellan.infra.npthwrapper.init

import android.os.Looper
import com.bytedance.crash.d0_2
import com.bytedance.i18n.magellan.infra.npthwrapper.HostConfigSetting
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import seller.settings.SettingsFlowProvider
import settings.SettingsManager2
import settingsapi.SettingsRequester
import settingsapi.SettingsResponse
import settingsstore.SettingsUpdate

@RunWith(RobolectricTestRunner::class)
class NpthInitTaskTest {
    private val appRequester = SettingsManager2.requester

    @After
    fun restore() {
        SettingsManager2.requester = appRequester
    }

    @Test
    fun crashUploadUrlsFollowTheSettingsAndAnEmptyOneKeepsTheUrlBefore() {
        // Read at start, as the app reads its settings, so that the update reaches it.
        SettingsManager2.obtain(HostConfigSetting::class.java).hostConfig
        NpthInitTask().run()
        // A known launch URL is set first, so the later check can show that the empty
        // launch_crash_url in the update left it unchanged.
        d0_2.c().setLaunchCrashUrl("https://crash.test/launch-before")

        val hosts = JSONObject().put(
            "npth_host",
            JSONObject().put("java_crash_url", "https://crash.test/java").put("launch_crash_url", "")
        )
        // The fake requester answers every request with the same successful update; restore() puts
        // the app's requester back after the test.
        SettingsManager2.requester = object : SettingsRequester {
            override fun request() = SettingsResponse().apply {
                success = true
                settingsData = SettingsUpdate(JSONObject().put("npth_host_config", hosts.toString()), null)
            }
        }
        SettingsFlowProvider.initFlowProvider()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("https://crash.test/java", d0_2.c().javaCrashUploadUrl)
        assertEquals("https://crash.test/launch-before", d0_2.c().launchCrashUrl)
    }
}
