/*
 * Wraps an input stream so that closing it also closes a separately held file stream, after the
 * wrapped one.
 */
package net.zendezo.impl

import java.io.FileInputStream
import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream

class FileCloseInputStream(private val fileStream: FileInputStream, `is`: InputStream?) : FilterInputStream(`is`) {
    @Throws(IOException::class)
    override fun close() {
        super.close()
        fileStream.close()
    }
}
