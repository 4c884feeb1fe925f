/*
 * Manages a key pair kept as two strings in shared preferences. generateKeyPair creates and stores
 * the strings, loadKeyPair reads them back and rebuilds a DeltaSignerVerifier, and signData signs
 * bytes with the helper's current key pair. A load accepts the stored keys only when the stored
 * public string matches the one the rebuilt verifier returns from c(). Each generate, load and
 * sign outcome is logged through CompatHelper and reported through KeyEventReporter, and failures
 * end in a null result instead of an exception.
 */
package app.crypto.keys

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import app.compat.CompatHelper
import net.bytedance.zdplib.Delta
import net.bytedance.zdplib.DeltaSignerVerifier
import org.json.JSONException
import syviria.KeyEventReporter
import syviria.SyviRiaManager

class ReeKeyHelper (context: Context, keystoreAlias: String) :
    KeyHelperBase<ReeKeyPair?, String>(context, keystoreAlias) {
    override fun getCreateKeyLogName(): String {
        return "ree_create_key_log"
    }

    override fun getPrivateKeyPrefKey(): String {
        return "sp_key_private_key_ree"
    }

    override fun getPublicKeyPrefKey(): String {
        return "sp_key_public_key_ree"
    }

    /**
     * Returns true unconditionally, so callers never see this helper as unsupported.
     */
    override fun isSupported(): Boolean {
        return true
    }

    override fun hasStoredKeys(): Boolean {
        val mgr: SharedPreferences = sharedPrefs()
        val pubKey = mgr.getString(publicKeyName(), null)
        val priKey = mgr.getString(privateKeyName(), null)
        // True only when both stored strings exist and are non-empty; one missing half counts as
        // no keys, matching the empty check in loadKeyPair.
        return !(pubKey == null || pubKey.isEmpty()) && !(priKey == null || priKey.isEmpty())
    }

    private val logTag = "ReeKeyHelper"

    private var delta: Delta? = null;

    fun encryptMessage(msg: ByteArray): ByteArray? {
        return delta?.a(msg)
    }

    fun decryptMessage(msg: ByteArray): ByteArray? {
        return delta?.b(msg)
    }

    @Throws(JSONException::class)
    override fun generateKeyPair(scene: String): ReeKeyPair? {
        return try {
            CompatHelper.logPlain(logTag, "generating ree key pair")

            // The private string comes from DeltaSignerVerifier.a(), and the public string is
            // whatever a verifier built from that private string returns from c().
            val priKey = DeltaSignerVerifier.a()
            val deltaSignerVerifier = DeltaSignerVerifier(priKey)
            val pubKey = deltaSignerVerifier.c()

            val mgr: SharedPreferences = sharedPrefs()
            val ed = mgr.edit()
            ed.putString(publicKeyName(), pubKey)
            ed.putString(privateKeyName(), priKey)
            // The pair is reported and returned before the write is persisted, but a later read
            // through the same preferences object in this process already sees the new values.
            ed.apply() // applies asynchronously

            SyviRiaManager.log("ree generated Key pair successfully")
            // The third argument is true for generation and false in the load reports; 0 marks
            // success and -1 marks failure.
            KeyEventReporter.reportKeyLoad(0, null, true, scene)
            ReeKeyPair(true, pubKey, priKey, deltaSignerVerifier)
        } catch (ex: Throwable) {
            val stackTrace = Log.getStackTraceString(ex)
            CompatHelper.logPlainThrowable(logTag, "generate ree key pair, exception", ex)
            KeyEventReporter.reportKeyLoad(-1, stackTrace, true, scene)
            null
        }
    }

    fun getDeltaKeyInfo(): String? {
        return delta?.c()
    }

    override fun loadKeyPair(scene: String): ReeKeyPair? {
        try {
            val mgr: SharedPreferences = sharedPrefs()

            val pubKey = mgr.getString(publicKeyName(), null)
            val priKey = mgr.getString(privateKeyName(), null)
            // Example: an empty priKey with a present pubKey gives the detail "shared preferences
            // is empty, priKey null? true, pubKey null? false".
            return if (priKey == null || priKey.isEmpty() || pubKey == null || pubKey.isEmpty()) {
                val detail =
                    "shared preferences is empty, " +
                            "priKey null? " + (priKey == null || priKey.isEmpty()) +
                            ", pubKey null? " + (pubKey == null || pubKey.isEmpty())
                onLoadFailed(scene, detail)
                null
            } else {
                val deltaSignerVerifier = DeltaSignerVerifier(priKey)
                val pubKeyEx = deltaSignerVerifier.c()
                // A stored public string that differs from the one rebuilt from the stored private
                // string counts as a failed load, and nothing is regenerated here.
                if (pubKey == pubKeyEx) {
                    onLoadSuccess(scene)
                    // isNewKey is false for loaded pairs and true for generated ones.
                    ReeKeyPair(false, pubKey, priKey, deltaSignerVerifier)
                } else {
                    onLoadFailed(
                        scene,
                        "the public key from sp doesn't match the one from the deltaSignerVerifier"
                    )
                    null
                }
            }
        } catch (e: Throwable) {
            // exception case
            onLoadFailed(scene, "exception=" + e.message)
            return null
        }
    }

    fun signData(data: ByteArray, path: String): ByteArray? {
        // With no current key pair, the failure is reported under the request path and signing
        // stops before any verifier call.
        val keyPair: ReeKeyPair = currentKeyPair() ?: run {
            onSignFailed(path, "Failed to obtain private key")
            return null
        }

        val verifier = keyPair.getVerifier()

        return try {
            val startTimeMs = System.currentTimeMillis()

            val signature = verifier.b(data)

            // Only the verifier.b call is timed; for example, a start of 1000 and an end of 1012
            // report 12 ms.
            val elapsedTime = System.currentTimeMillis() - startTimeMs

            onSignSuccess(path, elapsedTime)
            signature
        } catch (ex: Throwable) {
            val stackTrace = Log.getStackTraceString(ex)
            onSignFailed(path, stackTrace)
            null
        }
    }

    private fun onLoadFailed(scene: String?, failedInfo: String) {
        CompatHelper.logPlain(logTag, "loading ree key pair failed! $failedInfo")

        KeyEventReporter.reportKeyLoad(
            -1, failedInfo, false,
            scene
        )
    }

    private fun onLoadSuccess(scene: String?) {
        CompatHelper.logPlain(logTag, "loading ree key pair success!")

        KeyEventReporter.reportKeyLoad(0, null, false, scene)
    }

    private fun onSignFailed(path: String?, failedInfo: String) {
        CompatHelper.logPlain(logTag, "signing failed, $failedInfo")

        // Failed signs always report a duration of 0.
        KeyEventReporter.reportKeySign(false, failedInfo, 0, path)
    }

    private fun onSignSuccess(path: String?, duration: Long) {
        CompatHelper.logPlain(logTag, "signing success")

        KeyEventReporter.reportKeySign(true, null, duration, path)
    }
}
