/*
 * Parses one general config JSON and checks how its keys become fields. Sampling modes come from
 * reportingFrequency with their sizes, and the heartbeat mode from sessionIdHeaderFrequency. An
 * endpoint comes from a server config name, and the refresh interval is given in milliseconds. It
 * also checks the gecko validation and the request validation's challenge and expiry. Copies of
 * the same JSON, edited through JSONObject, check the fallback to a top-level challenge and the
 * errors for another config type or a missing key.
 */
package app.sdk.core

import config3.Endpoint
import config3.HeartbeatMode
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ttp.orbu.sdk.configuration.model.GeckoValidation

@RunWith(RobolectricTestRunner::class)
class ConfigParserTest {

    /**
     * The other tests each change or remove one key of this JSON, so every failure they check
     * comes from that key alone.
     */
    private val content = """{"version":4,"type":"General","sendInterval":30000,
        "features":[{"name":"pki","enabled":true},{"name":"web","enabled":false}],
        "events":[{"eventType":"crash","reportingFrequency":"Sample","sampleSize":5,"sendBatchMaxSize":20},
                  {"eventType":"heartbeat","reportingFrequency":"timed","duration":600,"sendBatchMaxSize":1}],
        "sessionIdHeaderFrequency":2,"usRegions":["US"],
        "serverConfigs":[{"name":"logging","baseUrl":"https://log.example/","timeoutInMS":5000,"maxPayloadSizeInBytes":1024}],
        "refreshIntervalInSeconds":60,"refreshDuringNonActiveState":true,"geckoValidation":"SIGNED",
        "heartbeatGenericData":1,"requestValidation":{"challengeType":"hashcash","expiryInSeconds":30}}"""

    @Test
    fun theGeneralConfigIsReadFromItsSignedPayload() = runBlocking {
        val config = ConfigParser().fetchConfig(content)
        assertEquals(4, config.version)
        assertTrue(config.hasFeature("pki"))
        // Both Sample and timed are read, so the mode name's case varies here; the value comes
        // from sampleSize for Sample and from duration for timed.
        assertEquals(listOf(SamplingMode.Sample(5), SamplingMode.Timed(600)), config.events.map { it.reportingFrequency })
        assertEquals(20, config.events[0].maxEventBatchSize)
        // A sessionIdHeaderFrequency of 2 is read as HeartbeatOnly.
        assertEquals(HeartbeatMode.HeartbeatOnly, config.sessionIdHeaderFrequency)
        assertEquals(Endpoint.LOGGING, config.serverConfigs.single().name)
        assertNull(config.serverConfigs.single().serviceDeferIntervalInSeconds)
        // refreshIntervalInSeconds 60 becomes 60 × 1000 = 60 000 ms.
        assertEquals(60_000L, config.configRefreshIntervalMillis)
        assertNull(config.logIdOverride)
        assertEquals(GeckoValidation.SIGNED, config.geckoValidation)
        // hashcash maps to ChallengeType.HashCash, and expiryInSeconds 30 becomes 30 000 ms.
        assertEquals(RequestValidation(ChallengeType.HashCash, 30_000L), config.requestValidation)
    }

    @Test
    fun aConfigWithoutARequestValidationObjectKeepsTheTwoMinuteExpiry() = runBlocking {
        // Without the requestValidation object, the challenge is read from a top-level key, and
        // the expiry falls back to 120 000 ms, which is two minutes.
        val flat = JSONObject(content).apply { remove("requestValidation"); put("challengeType", "hashcash") }.toString()
        assertEquals(RequestValidation(ChallengeType.HashCash, 120_000L), ConfigParser().fetchConfig(flat).requestValidation)
    }

    @Test
    fun aConfigOfAnotherTypeOrWithoutAKeyIsRefusedNamingTheKey() = runBlocking {
        // A type other than General is refused with an Encoding error that names the key and the
        // value found.
        val other = runCatching { ConfigParser().fetchConfig(JSONObject(content).put("type", "OrbuCode").toString()) }
        val otherError = (other.exceptionOrNull() as GeneralConfigSource.ConfigFailureException.ConfigTypeException).failure
        assertEquals(KeyValueError.Encoding("type", "OrbuCode"), otherError.type)

        // Removing usRegions, a key the parser requires, fails with NoKey naming that key.
        val missing = JSONObject(content).apply { remove("usRegions") }.toString()
        val missingError = runCatching { ConfigParser().fetchConfig(missing) }.exceptionOrNull()
            as GeneralConfigSource.ConfigFailureException.ConfigTypeException
        assertEquals(KeyValueError.NoKey("usRegions"), missingError.failure.type)
    }
}
