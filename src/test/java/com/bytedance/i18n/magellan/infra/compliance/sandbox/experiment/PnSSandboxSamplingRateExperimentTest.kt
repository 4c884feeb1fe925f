package com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.SettingsManager2
import settingsstore.SettingsUpdate

@RunWith(RobolectricTestRunner::class)
class PnSSandboxSamplingRateExperimentTest {
    @Test
    fun samplingRateIsZeroUntilAnUpdateStoresOne() {
        // The generated settings class reaches the settings SDK under its other names (its default
        // factory, version prefs and local fetcher); the value is read back through the interface.
        val settings = SettingsManager2.obtain(PnSSandboxSamplingRateExperiment::class.java)
        assertEquals(PnSSandboxSamplingRateExperiment.DEFAULT, settings.getSandboxRulesConfig())

        settings.updateSettings(SettingsUpdate(JSONObject().put("pns_sandbox_sampling_rate", 30), "v1"))
        assertEquals(30, settings.getSandboxRulesConfig())
    }
}
