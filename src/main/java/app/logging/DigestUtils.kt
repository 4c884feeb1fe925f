/*
 * Returns lowercase hex digests of strings, encoded in the platform default charset, and remembers
 * results in two LRU caches keyed by the input. A lookup first reads the cache without a lock. On
 * a miss, it takes the object lock and checks the cache again, so concurrent callers compute a
 * given digest only once. A missing algorithm gives an empty string instead of an exception.
 */
package app.logging

import androidx.collection.LruCache
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object DigestUtils {

    /**
     * Holds up to 10000 SHA-256 results, while the MD5 cache keeps only 20.
     */
    private val sha256Cache = LruCache<String, String>(10000)
    private val md5Cache = LruCache<String, String>(20)

    private fun byteToHex(bytes: ByteArray): String {
        // Each byte becomes two hex digits, so a 16-byte MD5 digest yields 32 characters.
        return bytes.joinToString("") { "%02x".format(it) }
    }

    fun md5(data: String): String {
        return try {
            md5Cache.get(data) ?: synchronized(this) {
                md5Cache.get(data) ?: run {
                    val digest = MessageDigest.getInstance("md5")
                        .digest(data.toByteArray(Charset.defaultCharset()))
                    val hex = byteToHex(digest)
                    md5Cache.put(data, hex)
                    hex
                }
            }
        } catch (e: NoSuchAlgorithmException) {
            ""
        }
    }

    fun sha256(data: String): String {
        return try {
            sha256Cache.get(data) ?: synchronized(this) {
                sha256Cache.get(data) ?: run {
                    val digest = MessageDigest.getInstance("sha256")
                        .digest(data.toByteArray(Charset.defaultCharset()))
                    val hex = byteToHex(digest)
                    sha256Cache.put(data, hex)
                    hex
                }
            }
        } catch (e: NoSuchAlgorithmException) {
            ""
        }
    }
}
