/*
 * Feeds byte headers with their lengths to DngFormatDetector.determineFormat. An "II" header and
 * an "MM" header, each followed by the matching byte order, both map to DngFormatDetector.format,
 * while a JPEG start and a header of only three bytes map to ImageFormat.UNKNOWN.
 */
package image.decode

import com.facebook.imageformat.ImageFormat
import org.junit.Assert.assertEquals
import org.junit.Test

/** The pipeline's DNG check: a TIFF byte-order header in either order, nothing shorter. */
class DngFormatDetectorTest {
    private val detector = DngFormatDetector()

    @Test
    fun bothByteOrdersAreDngAndOtherHeadersAreNot() {
        val little = byteArrayOf('I'.code.toByte(), 'I'.code.toByte(), 42, 0, 8, 0)
        val big = byteArrayOf('M'.code.toByte(), 'M'.code.toByte(), 0, 42, 0, 8)
        val jpeg = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xE0.toByte())

        assertEquals(DngFormatDetector.format, detector.determineFormat(little, little.size))
        assertEquals(DngFormatDetector.format, detector.determineFormat(big, big.size))
        assertEquals(ImageFormat.UNKNOWN, detector.determineFormat(jpeg, jpeg.size))
    }

    @Test
    fun aHeaderShorterThanFourBytesIsUnknown() {
        // The length passed is 3, so the check must fail before reading a fourth byte.
        assertEquals(ImageFormat.UNKNOWN, detector.determineFormat(byteArrayOf('I'.code.toByte(), 'I'.code.toByte(), 42), 3))
    }
}
