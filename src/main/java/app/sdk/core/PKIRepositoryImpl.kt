/*
 * Downloads certificates from a KeysApi and stores each one in the Android key store under an
 * alias built from its mode type and version. fetchLatestCerts does nothing while no KeysApi is
 * set, and setListener can replace it at any time. A failed request or a failed save is logged and
 * cached as a PkiEvent rather than thrown.
 */
package app.sdk.core

import java.security.KeyStore
import network.result.HttpResponse
import cyvidor.KeysApi

internal class PKIRepositoryImpl(
    private val eventHandler: EventHandler,
    val networkManager: SuspendRequestRunner,
    private var apiConfig: KeysApi?
) : Starter {

    /**
     * Created lazily with load(null), which opens the AndroidKeyStore without a password; the
     * first saved key triggers it.
     */
    private val keyStore: KeyStore by lazy {
        KeyStore.getInstance("AndroidKeyStore").apply {
            load(null)
        }
    }

    private val certs = listOf(
        SignatureData(
            ModeType.CONFIG,
            1,
            KeyFormat.raw,
            "MIGbMBAGByqGSM49AgEGBSuBBAAjA4GGAAQAxFo1oyMNpbeq1yKBadHIp3309E+9WkMQ3c14uQ1f0VC1StQH2Km3LqW6BK8sZgp/e5Ma8VupVQZ744jp6GlTDJIBT6e7slgmmjN4SflA356JnbR4VJYxApgAOFWLD+kFdxAeL9QewGRN6oYYSoyxjrS8azw64W9TgpCe0B+Cfsx76Ns="
        ),
        SignatureData(
            ModeType.GECKO,
            0,
            KeyFormat.raw,
            "MIGbMBAGByqGSM49AgEGBSuBBAAjA4GGAAQAU2veU1sitc/e+sceROCLk/d59m8YfdoQmV8JWk9FqBTC07D1x9na/aixaubPH5+qOVmi8dGl8gxixNLS/MAGQuwAUOD+XpU6TR3ODeU9zfER7VUiZhfzZPce33EPKVRy3e3JtsEsBOj/aJv8y6o7rcvRKv6uHHO+TtUqy0eSYkh/31M="
        ),
        SignatureData(
            ModeType.GECKO,
            1,
            KeyFormat.raw,
            "MIGbMBAGByqGSM49AgEGBSuBBAAjA4GGAAQATO+2xEkp2dMaIVqUBGuhQ7wahmt/M3rFicARpiMqkBnjbWk6rju1qnv94SylUBpdrRt2mXpyMmLrOEhazmgG5k4BZoBrelWOGADr77LGAq8zibOsRIANrYHI6WAI9FTy1h7N2xYM8eqgt2mdMt+xg1L5MU1mqkMaxMqOHDLlcLTcUIs="
        )
    )

    override suspend fun fetchLatestCerts() {
        apiConfig?.let { nonNullConfig ->
            val networkResponse = networkManager.execute {
                nonNullConfig.getKeys()
            }
            // Responses that are neither a success nor an error are ignored without a report.
            if (networkResponse is HttpResponse.SuccessResponse<List<String>>) {
                networkResponse.data.forEach { signatureStringData ->
                    val signatureData = SignatureData.parse(signatureStringData)
                    saveKey(signatureData)
                }
            } else if (networkResponse is HttpResponse.ErrorResponse<*>) {
                reportError("Could not fetch keys")
            }
        }
    }

    private fun reportError(errorMessage: String) {
        Logger2.logDebug(errorMessage)
        eventHandler.cacheEvent(
            PkiEvent(metadata = PkiEvent.Metadata(errorMessage))
        )
    }

    private fun saveKey(signatureData: SignatureData) {
        runCatching {
            val keyAlias = keyAlias(signatureData.type, signatureData.version)
            // A trusted-certificate entry already stored under the same alias is replaced, so a
            // later download with the same type and version overwrites it.
            keyStore.setCertificateEntry(keyAlias, signatureData.certificate())
        }.onFailure {
            reportError("Could not save key to keystore")
        }
    }

    private fun keyAlias(type: ModeType, version: Int): String {
        // For example, ModeType.GECKO with version 1 gives "ttp.orbu.gecko-1".
        return "ttp.orbu.${type.name.lowercase()}-$version"
    }

    /**
     * Only later fetches use the new API, because a running fetch has already captured its config
     * in the let block.
     */
    override fun setListener(updatedAPI: KeysApi) {
        apiConfig = updatedAPI
    }
}
