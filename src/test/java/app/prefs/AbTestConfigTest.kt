package app.prefs

import app.cpu.DuplicateConfig
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settingsstore.SettingsUpdate

@RunWith(RobolectricTestRunner::class)
class AbTestConfigTest {
    @Test
    fun flagsReadTheirDefaultUntilAnUpdateCarriesThem() {
        // No update yet: every duplicate check is off.
        assertEquals(DuplicateConfig(false, false, false), DuplicateConfig.Default)

        AbTestConfig.updateSettings(SettingsUpdate(JSONObject().put("duplicate_config_flags", 5), "v1"))
        // Bits 0 and 2: options checked and playback params set, volume left alone.
        assertEquals(DuplicateConfig(true, false, true), DuplicateConfig.Default)
    }
}
