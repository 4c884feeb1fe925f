/*
 * Downloads a response body into memory. It reads the stream in 1024-byte chunks and posts a
 * progress notification on the callback dispatcher after each chunk, then closes both streams.
 */
package com.ixrerex.core.network

import com.ixrerex.commons.log.Log
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.e1_2
import kotlinx.coroutines.l0_2
import kotlinx.coroutines.withContext

internal class ByteArrayDownloadTask(url: String, timeout: Int = 0, callbackDispatcher: l0_2 = e1_2.c()) : DownloadTask<ByteArray>(url, timeout, callbackDispatcher) {
    @Throws(IOException::class)
    override suspend fun processInputStream(inputStream: InputStream?, progressId: Int): ByteArray? {
        val baos = ByteArrayOutputStream()
        try {
            val buffer = ByteArray(1024)
            var bytesRead = 0
            var length: Int
            // A read of 0 or -1 ends the loop. bytesRead is cumulative, so reads of 1024, 1024 and
            // 452 report 1024, 2048 and 2500.
            while (inputStream!!.read(buffer).also { length = it } > 0) {
                baos.write(buffer, 0, length)
                bytesRead += length
                // Each progress notifier is created on callbackDispatcher, and the read loop
                // suspends until that block finishes.
                withContext(callbackDispatcher) {
                    ProgressNotifier<ByteArray>(this@ByteArrayDownloadTask, bytesRead, progressId)
                }
            }
            return baos.toByteArray()
        } finally {
            try {
                baos.close()
            } catch (e: IOException) {
                Log.e("ByteArrayDownloadTask", "", e)
            }
            try {
                inputStream?.close()
            } catch (e: IOException) {
                Log.e("ByteArrayDownloadTask", "", e)
            }
        }
    }
}
