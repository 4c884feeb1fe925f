/*
 * Turns the Base64 content into raw bytes with Android's DEFAULT flags.
 */
package config3

import android.util.Base64

fun OrbuCodeConfig.decodeContent(): ByteArray {
    return Base64.decode(content, Base64.DEFAULT)
}
