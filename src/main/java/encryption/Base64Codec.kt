/*
 * Converts between Base64 text and raw bytes: encode turns a Base64 string into bytes, decode
 * turns bytes into Base64 text, and support is always reported.
 */
package encryption

import android.util.Base64
import androidx.annotation.ChecksSdkIntAtLeast
import password.ByteCodec

object Base64Codec : ByteCodec {

    override fun encode(str: String): ByteArray {
        return Base64.decode(str, Base64.DEFAULT)
    }

    @ChecksSdkIntAtLeast(api = 23)
    override fun isSupported(): Boolean {
        // Returns true unconditionally, so callers never take a fallback path because of this
        // codec.
        return true
    }

    override fun decode(bytes: ByteArray): String {
        return Base64.encodeToString(bytes, Base64.DEFAULT)
    }
}
