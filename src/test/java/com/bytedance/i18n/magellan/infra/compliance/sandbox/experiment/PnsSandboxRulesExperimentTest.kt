package com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.SettingsManager2
import settingsstore.SettingsUpdate

@RunWith(RobolectricTestRunner::class)
class PnsSandboxRulesExperimentTest {
    /** An update holding null for the rules leaves them read as the default rather than failing the read. */
    @Test
    fun aStoredNullRulesValueReadsAsTheDefault() {
        val settings = SettingsManager2.obtain(PnsSandboxRulesExperiment::class.java)
        settings.updateSettings(SettingsUpdate(JSONObject().put("sandbox_rules_experiment_group", JSONObject.NULL), "v1"))
        assertEquals(PnsSandboxRulesExperiment.DEFAULT, settings.sandboxRulesConfig)
    }
}
