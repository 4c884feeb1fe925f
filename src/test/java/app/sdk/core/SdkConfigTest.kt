/*
 * Checks the defaults a ServerConfig takes from its endpoint alone, and how
 * GeneralConfig.hasFeature settles duplicate or missing feature names.
 */
package app.sdk.core

import config3.ConfigType
import config3.Endpoint
import config3.FeatureSetting
import config3.GeneralConfig
import config3.ServerConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SdkConfigTest {

    @Test
    fun serverSettingsFallBackToTheEndpointWhileTheGeneralConfigNamesNone() {
        val config = ServerConfig(Endpoint.LOGGING)
        assertEquals(Endpoint.LOGGING.baseUrl, config.baseUrl)
        assertEquals("v1", config.apiVersionPathParameter)
        // The built-in general config lists no server settings, so no payload cap is set.
        assertNull(config.maxPayloadSizeInBytes)
        assertEquals(0, config.serviceDeferInterval)
    }

    @Test
    fun aFeatureIsOnOnlyWhenItsFirstEntryIsEnabled() {
        val base = SdkConfig.getConfig(ConfigType.GeneralType) as GeneralConfig
        // "pki" is listed twice and only its first entry counts, so pki is on although a later
        // entry turns it off. A name not listed, such as "network", is off.
        val config = base.copy(
            features = listOf(FeatureSetting("pki", true), FeatureSetting("pki", false), FeatureSetting("web", false)),
        )
        assertTrue(config.hasFeature("pki"))
        assertFalse(config.hasFeature("web"))
        assertFalse(config.hasFeature("network"))
        // The built-in config, unchanged, reports pki off.
        assertFalse(base.hasFeature("pki"))
    }
}
