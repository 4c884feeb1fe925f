/*
 * Holds a generated or loaded key pair together with its verifier, and precomputes a Base64 form
 * of the public key.
 */
package app.crypto.keys

import android.util.Base64
import net.bytedance.zdplib.Delta
import net.bytedance.zdplib.DeltaSignerVerifier
import syviria.SyviRiaManager

class ReeKeyPair(
    isNewKey: Boolean,
    private val publicKey: String,
    private val privateKey: String,
    private val deltaSignerVerifier: DeltaSignerVerifier
) : KeyPairBase(isNewKey) {

    private val encodedPublicKey: String

    init {
        SyviRiaManager.log("ree public key=$publicKey")
        // Computed once at construction as Base64, without line breaks, of the bytes Delta.e
        // returns for the public key.
        encodedPublicKey = Base64.encodeToString(Delta.e(publicKey), Base64.NO_WRAP);
    }

    override fun hasValidKey(): Boolean {
        return true
    }

    fun getEncodedPublicKey(): String? {
        return encodedPublicKey
    }

    fun getVerifier(): DeltaSignerVerifier {
        return deltaSignerVerifier
    }
}
