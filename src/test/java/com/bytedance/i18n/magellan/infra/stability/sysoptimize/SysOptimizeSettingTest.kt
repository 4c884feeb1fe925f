/*
 * Checks that the enable_jit_compile_method switch in the sys_optimize_config setting reaches
 * SysOptimizeSetting.fetchConfig, including when the value is malformed. Each step swaps in a fake
 * requester that answers with the given JSON string, then requests an update.
 */
package com.bytedance.i18n.magellan.infra.stability.sysoptimize

import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.SettingsManager2
import settings.awaitSettingsReaders
import settingsapi.SettingsRequester
import settingsapi.SettingsResponse
import settingsstore.SettingsUpdate

@RunWith(RobolectricTestRunner::class)
class SysOptimizeSettingTest {
    private val appRequester = SettingsManager2.requester

    @After
    fun restore() {
        // The setting is reset to an empty object before the requester is restored, so a
        // switched-on value does not carry into later tests in this process.
        sysOptimizeSettings("{}")
        SettingsManager2.requester = appRequester
    }

    private fun sysOptimizeSettings(json: String) {
        // The config goes in as a string value, so malformed text reaches the reader exactly as
        // written.
        val settings = JSONObject().put("sys_optimize_config", json)
        SettingsManager2.requester = object : SettingsRequester {
            override fun request() = SettingsResponse().apply {
                success = true
                settingsData = SettingsUpdate(settings, "t")
            }
        }
        awaitSettingsReaders()
        SettingsManager2.requestUpdate(true)
    }

    @Test
    fun theJitCompileSwitchFromTheSettingsReachesTheInitTasksReader() {
        sysOptimizeSettings("{}")
        assertFalse(SysOptimizeSetting.fetchConfig().enableJitCompileMethod)

        sysOptimizeSettings(JSONObject().put("enable_jit_compile_method", true).toString())
        assertTrue(SysOptimizeSetting.fetchConfig().enableJitCompileMethod)

        // a malformed value falls back to the default (off) rather than failing the reader
        sysOptimizeSettings("{not json")
        assertFalse(SysOptimizeSetting.fetchConfig().enableJitCompileMethod)
    }
}
