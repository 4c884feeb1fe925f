package app.sdk.core

import android.util.Base64
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.Locale

/**
 * [KeyProvider] implementation backed by public keys embedded in the SDK.
 *
 * Keys are stored as Base64-encoded X.509 SubjectPublicKeyInfo blobs and
 * keyed by the `<mode>-<version>` token produced by [buildKeyName].
 */
class PublicKeyProvider : KeyProvider {
    /**
     * Entries are found only by the exact name buildKeyName produces; version -1 gives a name
     * ending in "--1".
     */
    private val keys: Map<String, String> =
        mapOf(
            buildKeyName(
                version = 1,
                mode = ModeType.CONFIG
            ) to "MIGbMBAGByqGSM49AgEGBSuBBAAjA4GGAAQAxFo1oyMNpbeq1yKBadHIp3309E+9WkMQ3c14uQ1f0VC1StQH2Km3LqW6BK8sZgp/e5Ma8VupVQZ744jp6GlTDJIBT6e7slgmmjN4SflA356JnbR4VJYxApgAOFWLD+kFdxAeL9QewGRN6oYYSoyxjrS8azw64W9TgpCe0B+Cfsx76Ns=",
            buildKeyName(
                version = 1,
                mode = ModeType.GECKO
            ) to "MIGbMBAGByqGSM49AgEGBSuBBAAjA4GGAAQATO+2xEkp2dMaIVqUBGuhQ7wahmt/M3rFicARpiMqkBnjbWk6rju1qnv94SylUBpdrRt2mXpyMmLrOEhazmgG5k4BZoBrelWOGADr77LGAq8zibOsRIANrYHI6WAI9FTy1h7N2xYM8eqgt2mdMt+xg1L5MU1mqkMaxMqOHDLlcLTcUIs=",
            buildKeyName(
                version = 0,
                mode = ModeType.GECKO
            ) to "MIGbMBAGByqGSM49AgEGBSuBBAAjA4GGAAQAU2veU1sitc/e+sceROCLk/d59m8YfdoQmV8JWk9FqBTC07D1x9na/aixaubPH5+qOVmi8dGl8gxixNLS/MAGQuwAUOD+XpU6TR3ODeU9zfER7VUiZhfzZPce33EPKVRy3e3JtsEsBOj/aJv8y6o7rcvRKv6uHHO+TtUqy0eSYkh/31M=",
            buildKeyName(
                version = -1,
                mode = ModeType.GECKO
            ) to "MIGbMBAGByqGSM49AgEGBSuBBAAjA4GGAAQAnW0mVeCch3oUttRp0wzuKjfDlluBQmyXgUIiCIK1VViHBT384Hd8/DPsnywnZ/7+CKOo8zWc0utS7e64BdpXB6kA8d55YZHJTCKNAxjX2AhTU3/pNlFQtCsAxe4rEYJo55kWPExR0IXzERYwYahxb3LbdFJFsBcv4NuYG8Hh+EaLq30=",
        )

    /**
     * Looks up the public key for the given feature mode and version.
     *
     * @throws Failure.ThrowableFailure Wrapping the underlying cause if the key is missing or cannot be decoded.
     */
    override fun getPublicKey(type: ModeType, version: Int): PublicKey = runCatching {
            // A missing entry throws here inside runCatching, so it is also logged below.
            keys[buildKeyName(version, type)]?.let { encodedKey ->
                KeyFactory.getInstance("EC").generatePublic(
                    X509EncodedKeySpec(Base64.decode(encodedKey, Base64.NO_WRAP))
                )
            } ?: throw KeyProvider.Failure.ThrowableFailure(throwable = NullPointerException())
        }.getOrElse {
            // Every failure is logged once before it is rethrown, including a missing key.
            Logger2.logError(
                message = KEY_GENERATION_ERROR,
                tag = keyProviderTag,
                e = it
            )
            // A failure that is already a ThrowableFailure is rethrown as is, so it is not wrapped
            // twice; decoding or key-parsing errors are wrapped.
            if (it is KeyProvider.Failure.ThrowableFailure) throw it else throw KeyProvider.Failure.ThrowableFailure(it)
        }

    /** Builds the lookup token by combining [mode]'s lowercase value with [version]. */
    private fun buildKeyName(version: Int, mode: ModeType): String = String.format(
        KEY_FORMAT,
        mode.name.lowercase(Locale.ROOT),
        version.toString()
    )

    private companion object {
        const val KEY_FORMAT: String = "%s-%s"
        const val KEY_GENERATION_ERROR: String = "Get public key failure "
    }
}
