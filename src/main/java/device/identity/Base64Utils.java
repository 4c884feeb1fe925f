/*
 * Decodes a Base64 string, given without line wrapping, into text, and yields an empty string when
 * decoding fails.
 */
package device.identity;

public class Base64Utils {

    public static String decodeBase64(String str) {
        try {
            final byte[] decodeBytes = android.util.Base64.decode(str.getBytes("UTF-8"), android.util.Base64.NO_WRAP);
            return new String(decodeBytes);
        } catch (Exception e) {
        }
        return "";
    }
}
