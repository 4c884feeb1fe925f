/*
 * Base contract for a data source, which may be read as bytes, a file or a stream. Length and JSON
 * default to null, and caching defaults to allowed.
 */
package app.buffer

import java.io.File
import java.io.InputStream
import org.json.JSONObject

abstract class DataProvider {

    abstract fun isAvailable(): Boolean
    abstract fun getBytes(): ByteArray?
    abstract fun getFile(): File?
    abstract fun openStream(): InputStream?

    open fun getLength(): Int? = null

    open fun toJson(): JSONObject? = null

    /**
     * Subclasses can override this to return false, so that ProviderHolder.isCacheable reports the
     * source as not cacheable.
     */
    open fun isCacheable() = true

    override fun toString(): String {
        return this::class.java.name
    }
}
