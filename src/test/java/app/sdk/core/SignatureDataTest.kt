/*
 * Round-trips a SignatureData through getKey and parse, and pins its toString form. It also checks
 * that its base64 data decodes to bytes 1, 2, 3, and that these three bytes are refused by
 * certificate parsing with CertificateException.
 */
package app.sdk.core

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.cert.CertificateException

@RunWith(RobolectricTestRunner::class)
class SignatureDataTest {

    @Test
    fun aStoredKeyReadsBackAndDataThatIsNoCertificateIsRefused() {
        val key = SignatureData(ModeType.GECKO, 2, KeyFormat.cert, "AQID")
        assertEquals(key, SignatureData.parse(key.getKey()))
        assertEquals("SignatureData(type=GECKO, version=2, dataType=cert, data=AQID)", key.toString())
        assertArrayEquals(byteArrayOf(1, 2, 3), key.decodeData())
        assertTrue(runCatching { key.certificate() }.exceptionOrNull() is CertificateException)
    }
}
