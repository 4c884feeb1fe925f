/*
 * Checks that GeneralConfigSourceImpl.fetchConfig parses an OrbuCode config from JSON, mapping the
 * strategy's Deny result to OrbuResult.Rejected. It also checks that a wrong config type or an
 * unknown result fails with a ConfigTypeException naming the offending key and value.
 */
package app.sdk.core

import config3.OrbuCodeConfig
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ttp.orbu.sdk.requestvalidator.OrbuResult

@RunWith(RobolectricTestRunner::class)
class GeneralConfigSourceImplTest {

    /**
     * A valid OrbuCode config; the loop below changes one field of it at a time.
     */
    private val content = """{"version":9,"type":"OrbuCode","content":"AQID","orbuHash":"h1",
        "strategy":{"result":"Deny","report":true},"samplingBufferSize":50}"""

    @Test
    fun theOrbuCodeConfigIsReadWithItsUnhandledReturnStrategy() = runBlocking {
        val config = GeneralConfigSourceImpl().fetchConfig(content) as OrbuCodeConfig
        assertEquals(9, config.version)
        assertEquals("AQID", config.content)
        assertEquals(OrbuResult.Rejected, config.strategy.result)
        assertTrue(config.strategy.report)
        assertEquals(50, config.samplingBufferSize)

        // Only allow or deny is a strategy, and only an orbu code config is read here.
        for ((key, value) in listOf("type" to "General", "result" to "block")) {
            val json = JSONObject(content)
            if (key == "type") json.put(key, value) else json.getJSONObject("strategy").put(key, value)
            val error = runCatching { GeneralConfigSourceImpl().fetchConfig(json.toString()) }.exceptionOrNull()
                as GeneralConfigSource.ConfigFailureException.ConfigTypeException
            // The failure carries KeyValueError.Encoding with the exact key and value that could
            // not be read, for example result and block.
            assertEquals(KeyValueError.Encoding(key, value), error.failure.type)
        }
    }
}
