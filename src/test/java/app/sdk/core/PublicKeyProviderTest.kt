package app.sdk.core

import android.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.KeyPairGenerator
import java.security.Signature

@RunWith(RobolectricTestRunner::class)
class PublicKeyProviderTest {

    @Test
    fun theSdksKeyIsFoundByKindAndVersionAndAMissingOneFails() {
        val provider = PublicKeyProvider()
        assertEquals("EC", provider.getPublicKey(ModeType.CONFIG, 1).algorithm)
        assertEquals("EC", provider.getPublicKey(ModeType.GECKO, -1).algorithm)

        val missing = runCatching { provider.getPublicKey(ModeType.CONFIG, 0) }.exceptionOrNull()
        assertTrue(missing is KeyProvider.Failure.ThrowableFailure)
        assertTrue((missing as KeyProvider.Failure.ThrowableFailure).throwable is NullPointerException)
    }

    @Test
    fun aSignatureIsCheckedAgainstTheKeyAndAKeyOfAnotherAlgorithmFails() = runBlocking {
        val pair = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair()
        val signed = Signature.getInstance("SHA256withECDSA").run {
            initSign(pair.private)
            update("payload".toByteArray())
            Base64.encodeToString(sign(), Base64.NO_WRAP)
        }
        val verifier = JavaSignatureVerifier("SHA256withECDSA")
        assertTrue(verifier.verify("payload", signed, pair.public))
        assertFalse(verifier.verify("payload2", signed, pair.public))
        assertFalse(verifier.verify("payload", signed, PublicKeyProvider().getPublicKey(ModeType.CONFIG, 1)))

        // A key that does not fit the verifier's algorithm is a failure, not a mismatch.
        val broken = runCatching { JavaSignatureVerifier("SHA256withRSA").verify("payload", signed, pair.public) }
        assertTrue(broken.exceptionOrNull() is SignatureVerifier.VerificationException.WrappedThrowableException)
    }
}
