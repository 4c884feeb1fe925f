/*
 * Computes SHA-256 digests of files, paths or byte arrays. The file and path variants return
 * lowercase hex text, while the byte-array variant returns the raw digest.
 */
package app.sdk.core

import android.os.Build
import androidx.annotation.RequiresApi
import com.bytedance.security.android.aopcheck.PolarisFileInputStreamWrapper
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.security.MessageDigest

internal fun File.sha256OfFile(): String {
    val md = MessageDigest.getInstance("SHA-256")
    PolarisFileInputStreamWrapper(this).use { fis ->
        val buf = ByteArray(16 * 1024)
        while (true) {
            val read = fis.read(buf)
            // read returns -1 at end of stream. Stopping on zero as well ends the loop if a read
            // yields nothing.
            if (read <= 0) break
            md.update(buf, 0, read)
        }
    }
    return md.digest().toHexString()
}

@RequiresApi(Build.VERSION_CODES.O)
internal fun Path.sha256OfPath(): String {
    val md = MessageDigest.getInstance("SHA-256")
    Files.newInputStream(this).use { input ->
        val buf = ByteArray(16 * 1024)
        while (true) {
            val read = input.read(buf)
            if (read <= 0) break
            md.update(buf, 0, read)
        }
    }
    return md.digest().toHexString()
}


fun ByteArray.sha256OfBytes(): ByteArray {
    return MessageDigest.getInstance("SHA-256")
        .apply { update(this@sha256OfBytes) }
        .digest()
}

/**
 * Each byte becomes two lowercase hex digits, so a 32-byte SHA-256 digest gives a 64-character
 * string.
 */
fun ByteArray.toHexString() =
    joinToString("") { "%02x".format(it) }
