/*
 * Runs SetLocalGeneralConfigUseCase on a general config that the activation context supplies. The
 * config is signed here with a new EC key pair, and the KeyProvider hands out its public key. A
 * correctly signed General config is parsed, loaded and put into the shared
 * GeneralConfigRepository. A correctly signed config of another type is refused.
 */
package app.sdk.core

import android.content.Context
import android.util.Base64
import app.activation.ActivationContext
import config3.GeneralConfig
import kotlinx.coroutines.runBlocking
import network.result.Result
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.security.KeyPairGenerator
import java.security.PublicKey
import java.security.Signature

@RunWith(RobolectricTestRunner::class)
class SetLocalGeneralConfigUseCaseTest {

    /**
     * Makes a 256-bit EC key pair once per test instance; the private half signs and the public
     * half verifies.
     */
    private val pair = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair()
    // The key of this test's signer stands where the SDK's embedded key would.
    private val keys = object : KeyProvider {
        override fun getPublicKey(mode: ModeType, keyIndex: Int): PublicKey = pair.public
    }

    /**
     * Signs the UTF-8 bytes of the text with SHA256withECDSA and Base64-encodes the signature
     * without line breaks. It returns getKey() of the artefact, which is the value valueProvider
     * hands to the use case.
     */
    private fun signed(text: String) = SignedArtefact(text, Signature.getInstance("SHA256withECDSA").run {
        initSign(pair.private)
        update(text.toByteArray())
        Base64.encodeToString(sign(), Base64.NO_WRAP)
    }, ModeType.CONFIG, 1).getKey()

    private val general = """{"version":8,"type":"General","sendInterval":1000,"features":[{"name":"pki","enabled":true}],
        "events":[],"sessionIdHeaderFrequency":1,"usRegions":["US"],"serverConfigs":[],"refreshIntervalInSeconds":60,
        "refreshDuringNonActiveState":false,"geckoValidation":"none","heartbeatGenericData":0,"challengeType":"none"}"""

    @After
    fun reset() = GeneralConfigHolder().reset()

    @Test
    fun theBuiltInGeneralConfigBecomesCurrentAndAnotherTypeIsRefused() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val activation = ActivationContext("US", "1", "2", "COLD_BOOT", app, JSONObject())
        val current = GeneralConfigRepository(GeneralConfigHolder())
        val useCase = SetLocalGeneralConfigUseCase(
            ConfigReader(activation), SharedPrefsArtefactStore(app.getSharedPreferences("orbu_general", Context.MODE_PRIVATE)),
            keys, JavaSignatureVerifier("SHA256withECDSA"), current, ConfigParser()
        )

        activation.valueProvider = { signed(general) }
        assertEquals(8, ((useCase.fetch() as Result.Success).data as ConfigState2.ConfigLoaded).config.version)
        assertEquals(true, (current.get() as GeneralConfig).hasFeature("pki"))

        // The edited text is signed again, so the signature holds and the refusal comes from the
        // type alone.
        activation.valueProvider = { signed(JSONObject(general).put("type", "OrbuCode").toString()) }
        assertEquals(ConfigError.UnsupportedType, (useCase.fetch() as Result.Failure).error)
    }
}
