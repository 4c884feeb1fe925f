/*
 * Checks that FeatureFlagChecker reports a feature as on only while the general config held by its
 * Subscribable lists it as enabled. A feature the config does not list counts as off. After reset,
 * the feature enabled earlier is off again. The holder is reset in finally so the enabled feature
 * cannot reach other tests.
 */
package app.sdk.core

import config3.ConfigType
import config3.FeatureSetting
import config3.GeneralConfig
import config3.VersionedConfig
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeatureFlagCheckerTest {

    @Test
    fun aFeatureIsOnWhileTheHeldGeneralConfigEnablesIt() {
        val holder = GeneralConfigHolder()
        val checker = FeatureFlagChecker(holder)
        val base = SdkConfig.getConfig(ConfigType.GeneralType) as GeneralConfig
        try {
            holder.register(base.copy(features = listOf(FeatureSetting("pki", true))))
            assertTrue(checker.validate("pki"))
            assertFalse(checker.validate("web"))

            holder.reset()
            assertFalse(checker.validate("pki"))

            // A config that is no general config is an invalid lookup, not a disabled feature.
            val orbuCode = object : Subscribable {
                override fun reset() = Unit
                override fun register(versionedConfig: VersionedConfig) = Unit
                override fun get() = SdkConfig.getConfig(ConfigType.OrbuCodeType)
            }
            assertTrue(runCatching { FeatureFlagChecker(orbuCode).validate("pki") }.exceptionOrNull()
                is NameValidator.ValidationException.InvalidNameException)
        } finally {
            holder.reset()
        }
    }
}
