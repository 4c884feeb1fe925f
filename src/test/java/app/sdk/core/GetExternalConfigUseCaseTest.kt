/*
 * Drives the two external config use cases, general and orbu code, through the failures that come
 * after fetching and verifying. Either the currently held config has the wrong type, or storing
 * the new config fails. Every other collaborator succeeds: the remote returns one signed artefact,
 * the key provider one fresh EC key, the verifier accepts any signature and activation is Active.
 * Only the Holder differs between the two cases in each test. The errors come back as
 * Result.Failure values, not thrown exceptions.
 */
package app.sdk.core

import android.content.Context
import config3.ConfigType
import config3.GeneralConfig
import config3.OrbuCodeConfig
import config3.VersionedConfig
import java.security.KeyPairGenerator
import java.security.PublicKey
import kotlinx.coroutines.runBlocking
import network.result.Result
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GetExternalConfigUseCaseTest {

    private val general = SdkConfig.getConfig(ConfigType.GeneralType) as GeneralConfig
    private val orbuCode = SdkConfig.getConfig(ConfigType.OrbuCodeType) as OrbuCodeConfig

    /** Holds one config and refuses to store another. */
    private class Holder(private val config: VersionedConfig) : Subscribable {
        override fun reset() = Unit
        /**
         * Throwing here is what the use cases are expected to report as ConfigError.StorageFailed.
         */
        override fun register(versionedConfig: VersionedConfig) = throw IllegalStateException("storage is full")
        override fun get() = config
    }

    /**
     * Artefact store backed by real SharedPreferences under Robolectric.
     */
    private val artefacts = SharedPrefsArtefactStore(
        RuntimeEnvironment.getApplication().getSharedPreferences("orbu_external", Context.MODE_PRIVATE)
    )
    private val remote = object : ConfigFetcher {
        // The payload and signature are never really checked, since the verifier accepts any
        // signature and parsed ignores its input.
        override suspend fun fetchConfig() = SignedArtefact("{}", "c2lnbmF0dXJl", ModeType.CONFIG, 1)
    }
    /**
     * A real 256-bit EC public key, needed only because KeyProvider must return a PublicKey; the
     * verifier below ignores it.
     */
    private val key = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair().public
    private val keys = object : KeyProvider {
        override fun getPublicKey(mode: ModeType, keyIndex: Int): PublicKey = key
    }
    private val verifier = object : SignatureVerifier {
        override suspend fun verify(data: String, signatureBase64: String, publicKey: PublicKey) = true
    }
    private val active = object : Fetcher {
        override suspend fun fetch() = ActivationState.Active
    }

    /**
     * Ignores the input string and returns the given config, so parsing cannot fail.
     */
    private fun parsed(config: VersionedConfig) = object : GeneralConfigSource {
        override suspend fun fetchConfig(key: String) = config
    }

    @Test
    fun aGeneralConfigThatCannotBeReadOrStoredIsReportedAsSuch() = runBlocking {
        fun useCase(current: Subscribable) = GetExternalGeneralConfigUseCase(
            artefacts, remote, keys, verifier, GeneralConfigRepository(current), parsed(general.copy(version = 1)), active
        )
        // The current config is not a General one, so it cannot be read.
        assertEquals(ConfigError.CannotRetrieveCurrentConfig(ConfigType.GeneralType),
            (useCase(Holder(orbuCode)).fetch() as Result.Failure).error)
        // The newer config is fetched and verified, but the store refuses it.
        assertEquals(ConfigError.StorageFailed, (useCase(Holder(general)).fetch() as Result.Failure).error)
    }

    @Test
    fun anOrbuCodeConfigThatCannotBeReadOrStoredIsReportedAsSuch() = runBlocking {
        // The orbu code use case also gets a general repository whose Holder always returns the
        // general config, so only the orbu code store's holder can make it fail.
        fun useCase(current: Subscribable) = GetExternalOrbucodeConfigUseCase(
            artefacts, remote, keys, verifier, OrbucodeConfigStore(current), GeneralConfigRepository(Holder(general)),
            parsed(orbuCode.copy(version = 1)), active
        )
        // A holder with a general config where an orbu code one is expected gives
        // CannotRetrieveCurrentConfig for OrbuCodeType.
        assertEquals(ConfigError.CannotRetrieveCurrentConfig(ConfigType.OrbuCodeType),
            (useCase(Holder(general)).fetch() as Result.Failure).error)
        // With the right type held, the refusal to register becomes StorageFailed.
        assertEquals(ConfigError.StorageFailed, (useCase(Holder(orbuCode)).fetch() as Result.Failure).error)
    }
}
