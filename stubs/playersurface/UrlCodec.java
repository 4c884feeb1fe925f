// Stand-in for the player kit's URL codec: turns a video URL into the key its cache keeps it under (the URL's MD5, in hex).
package playersurface;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class UrlCodec {
    private UrlCodec() {
    }

    public static String urlToKey(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder key = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                key.append(String.format("%02x", b));
            }
            return key.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
