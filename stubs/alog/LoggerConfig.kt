// Stand-in for the ALog file logger's config: where its log files go and how large they and its buffer may grow.
package alog

import android.content.Context
import java.io.File

class LoggerConfig private constructor(
    val logDir: String,
    val maxFileSize: Int,
    val bufferSize: Int,
    val encrypt: Boolean,
    val compress: Boolean,
) {
    class Builder(private val context: Context) {
        private var maxFileSize = 2 shl 20
        private var bufferSize = 1 shl 18
        private var encrypt = false
        private var compress = false

        fun setMaxFileSize(bytes: Int) = apply { maxFileSize = bytes }
        fun setBufferSize(bytes: Int) = apply { bufferSize = bytes }
        fun setEncrypt(encrypt: Boolean) = apply { this.encrypt = encrypt }
        fun setCompress(compress: Boolean) = apply { this.compress = compress }

        /** The log files go to the app's files/alog folder. */
        fun build(): LoggerConfig =
            LoggerConfig(File(context.filesDir, "alog").path, maxFileSize, bufferSize, encrypt, compress)
    }
}
