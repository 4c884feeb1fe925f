package hashing

import java.security.MessageDigest

/** The first eight bytes of these bytes' MD5 digest as one big-endian long: a compact dedup key. */
fun ByteArray.toLongHash(): Long {
    val digest = MessageDigest.getInstance("MD5").digest(this)
    var hash = 0L
    for (i in 0 until 8) {
        hash = (hash shl 8) or (digest[i].toLong() and 0xFF)
    }
    return hash
}
