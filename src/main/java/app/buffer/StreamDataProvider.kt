/*
 * Base for stream-only sources, which expose neither bytes nor a file, so callers must use
 * openStream.
 */
package app.buffer

import java.io.File

abstract class StreamDataProvider() : DataProvider() {
    override fun getBytes(): ByteArray? {
        return null
    }

    override fun getFile(): File? {
        return null
    }

    override fun toString(): String {
        return "StreamDataProvider"
    }
}
