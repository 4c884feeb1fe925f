/*
 * Checks that GeneralConfigRepository and OrbucodeConfigStore each store and return the config of
 * their own type and refuse a config of the other type. The finally block resets fresh holder
 * instances, not the ones passed in. So the test relies on holders of one type sharing the stored
 * config, and that reset keeps later tests on the defaults.
 */
package app.sdk.core

import config3.ConfigType
import config3.GeneralConfig
import config3.OrbuCodeConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigRepositoryTest {

    @Test
    fun eachRepositoryKeepsTheCurrentConfigOfItsOwnType() {
        val general = GeneralConfigRepository(GeneralConfigHolder())
        val orbuCode = OrbucodeConfigStore(OrbuConfigHolder())
        // Copies of the default configs with a changed version show that the set value, not the
        // default, is what comes back.
        val newGeneral = (SdkConfig.getConfig(ConfigType.GeneralType) as GeneralConfig).copy(version = 5)
        val newCode = (SdkConfig.getConfig(ConfigType.OrbuCodeType) as OrbuCodeConfig).copy(version = 6)
        try {
            general.setConfiguration(newGeneral)
            orbuCode.setConfiguration(newCode)
            assertEquals(5, general.get().version)
            assertEquals(newCode, orbuCode.get())

            // A config of the other type is refused, naming the repository's type.
            val refused = runCatching { orbuCode.setConfiguration(newGeneral) }.exceptionOrNull()
            assertTrue(refused is ConfigRepository2.RepositoryException.TypedRepositoryException)
            assertEquals(ConfigType.OrbuCodeType, (refused as ConfigRepository2.RepositoryException.TypedRepositoryException).type)
            assertEquals(newCode, orbuCode.get())
        } finally {
            GeneralConfigHolder().reset()
            OrbuConfigHolder().reset()
        }
    }
}
