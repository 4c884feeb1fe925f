/*
 * Checks how ConfigReader turns the string that an ActivationContext's providers return into a
 * signed artefact for each config type. The reader is built once. The test then sets valueProvider
 * and, later, fallbackValueProvider on the context, and the reader's later calls see both. So the
 * reader consults the providers at call time, not at construction.
 */
package app.sdk.core

import app.activation.ActivationContext
import org.robolectric.RuntimeEnvironment
import config3.ConfigType
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigReaderTest {

    /**
     * Every context shares the same region, ids and boot reason and carries an empty JSON object;
     * the test assigns the providers it needs.
     */
    private fun context() = ActivationContext(
        "US", "1", "2", "COLD_BOOT", RuntimeEnvironment.getApplication(), JSONObject()
    )

    @Test
    fun theBuiltInConfigsAreReadFromTheActivationsProviders() = runBlocking {
        // The provider returns this artefact's key, and loadValidation must parse that string back
        // into an artefact equal to this one.
        val artefact = SignedArtefact("eyJydWxlcyI6W119", "MEUCIQ", ModeType.CONFIG, 3)
        val context = context().apply { valueProvider = { artefact.getKey() } }
        val reader = ConfigReader(context)

        assertTrue(reader.isValid(ConfigType.GeneralType))
        assertEquals(artefact, reader.loadValidation(ConfigType.GeneralType))

        // No orbu code provider: not valid, and loading it is a parse failure of that type.
        assertFalse(reader.isValid(ConfigType.OrbuCodeType))
        val missing = runCatching { reader.loadValidation(ConfigType.OrbuCodeType) }.exceptionOrNull()
        assertTrue(missing is ValidationRepository.ValidationFailure.ParseFailure)
        assertEquals(ConfigType.OrbuCodeType, (missing as ValidationRepository.ValidationFailure).configType)

        // A provider that fails is reported as a timeout of that config.
        context.fallbackValueProvider = { throw IllegalStateException("asset") }
        // A throwing provider comes out of isValid as an exception, not as a false result.
        val failed = runCatching { reader.isValid(ConfigType.OrbuCodeType) }.exceptionOrNull()
        assertTrue(failed is ValidationRepository.ValidationFailure.TimeoutFailure)
    }
}
