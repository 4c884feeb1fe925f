package app.experiment

import app.flags2.FixSafContextLeak
import app.flags2.OnlyEnabledSafActivity
import com.ss.android.ugc.aweme.NavigationSceneFilterConfig
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import spark.security.register.SparkTracingSampleControl

class ExperimentRegistryTest {

    @Test
    fun unassignedExperimentsAnswerTheirDeclaredDefaults() {
        // Boolean and int reads go through the experiment reader to the client, which has no value
        // assigned and hands back each class's @DefaultConfig field.
        assertFalse(OnlyEnabledSafActivity.isDisabled())
        assertTrue(NavigationSceneFilterConfig.isEnabled)
        // A flag keyed with the settings SDK's @SettingsKey reads through the same store.
        assertTrue(FixSafContextLeak.isEnabled())
        // A custom-typed read finds no value; the config falls back to its own default.
        assertTrue(SparkTracingSampleControl.getControl().pipeline_sample.overall_sample_rate == 1)
    }
}
