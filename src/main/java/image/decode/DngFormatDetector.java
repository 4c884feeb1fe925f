/*
 * Recognizes image data by the four-byte TIFF byte-order header, in its little-endian (II) or
 * big-endian (MM) form, and reports a match as the DNG format to the image pipeline's format
 * detection.
 */
package image.decode;

import com.facebook.imageformat.ImageFormat;
import com.facebook.imageformat.ImageFormatCheckerUtils;

public class DngFormatDetector implements ImageFormat.FormatChecker {
    public static final ImageFormat format = new ImageFormat("DNG", "dng");
    private static final byte[] littleEndianHeader = new byte[]{'I', 'I', 42, 0};
    private static final byte[] bigEndianHeader = new byte[]{'M', 'M', 0, 42};

    @Override
    public ImageFormat determineFormat(byte[] bytes, int length) {
        // Inputs shorter than the four header bytes can never match, so they return UNKNOWN.
        if (length < getHeaderSize()) {
            return ImageFormat.UNKNOWN;
        } else {
            // Only the first four bytes are compared, so any data starting with either header
            // matches, whatever follows it.
            return ImageFormatCheckerUtils.startsWithPattern(bytes, littleEndianHeader) || ImageFormatCheckerUtils.startsWithPattern(bytes, bigEndianHeader) ? format : ImageFormat.UNKNOWN;
        }
    }

    @Override
    public int getHeaderSize() {
        return littleEndianHeader.length;
    }
}
