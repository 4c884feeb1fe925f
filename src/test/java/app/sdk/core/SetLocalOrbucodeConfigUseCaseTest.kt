/*
 * Runs SetLocalOrbucodeConfigUseCase over two sources: an artefact stored in SharedPreferences and
 * a fallback value from the activation context. Each is checked against the signature of the test
 * key pair. With neither source it fails as Unavailable. With a signed fallback it loads the
 * config into the OrbucodeConfigStore. A stored artefact whose signature breaks fails and is
 * removed from the store.
 */
package app.sdk.core

import android.content.Context
import android.util.Base64
import app.activation.ActivationContext
import config3.ConfigType
import config3.OrbuCodeConfig
import kotlinx.coroutines.runBlocking
import network.result.Result
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ttp.orbu.sdk.requestvalidator.OrbuResult
import java.security.KeyPairGenerator
import java.security.PublicKey
import java.security.Signature

@RunWith(RobolectricTestRunner::class)
class SetLocalOrbucodeConfigUseCaseTest {

    private val pair = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair()
    // The key of this test's signer stands where the SDK's embedded key would.
    private val keys = object : KeyProvider {
        override fun getPublicKey(mode: ModeType, keyIndex: Int): PublicKey = pair.public
    }
    /**
     * The strategy result "allow" is read as OrbuResult.Success, as the test below asserts.
     */
    private val payload = """{"version":3,"type":"OrbuCode","content":"AQID","orbuHash":"h3",
        "strategy":{"result":"allow","report":false},"samplingBufferSize":10}"""

    /**
     * Unlike the general-config test, this returns the SignedArtefact itself; callers use getKey()
     * where a provider value is needed.
     */
    private fun signed(text: String) = SignedArtefact(text, Signature.getInstance("SHA256withECDSA").run {
        initSign(pair.private)
        update(text.toByteArray())
        Base64.encodeToString(sign(), Base64.NO_WRAP)
    }, ModeType.CONFIG, 1)

    private val app = RuntimeEnvironment.getApplication()
    private val local = SharedPrefsArtefactStore(app.getSharedPreferences("orbu_local", Context.MODE_PRIVATE))
    private val activation = ActivationContext("US", "1", "2", "COLD_BOOT", app, JSONObject())
    private val current = OrbucodeConfigStore(OrbuConfigHolder())
    private val useCase = SetLocalOrbucodeConfigUseCase(
        ConfigReader(activation), local, keys, JavaSignatureVerifier("SHA256withECDSA"), current, GeneralConfigSourceImpl()
    )

    @After
    fun reset() = OrbuConfigHolder().reset()

    @Test
    fun theBuiltInConfigIsLoadedWhenItsSignatureHoldsAndABadlySignedOneIsDropped() = runBlocking {
        // No value provider is set yet, so there is nothing to load.
        assertEquals(ConfigError.Unavailable, (useCase.fetch() as Result.Failure).error)

        activation.fallbackValueProvider = { signed(payload).getKey() }
        val loaded = (useCase.fetch() as Result.Success).data as ConfigState2.ConfigLoaded
        assertEquals("h3", (loaded.config as OrbuCodeConfig).orbuHash)
        assertEquals(OrbuResult.Success, (current.get() as OrbuCodeConfig).strategy.result)

        // A stored config comes first; one whose signature fails is cleared.
        local.saveValidation(signed(payload).let { SignedArtefact(payload.replace("h3", "h4"), it.signature, it.type, it.version) }, ConfigType.OrbuCodeType)
        // The stored payload has h4 in place of h3 but keeps the signature made for h3, so
        // verification fails.
        assertEquals(ConfigError.SignatureInvalid, (useCase.fetch() as Result.Failure).error)
        // After the failure, isValid is false for the OrbuCode type.
        assertFalse(local.isValid(ConfigType.OrbuCodeType))
    }
}
