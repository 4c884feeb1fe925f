/*
 * Turns a File into an InputStream result by building a FileInputStream2 on it, whose constructor
 * opens the file. Any throw while opening is caught, so an unreadable file reaches the callback as
 * null, and the callback always runs synchronously.
 */
package app.resource

import app.fetch.DataSource
import java.io.File
import java.io.InputStream
import resource.fetch.ResourceResponse

object FileToStreamConverter :
    BaseConverter<File, InputStream>(File::class.java, InputStream::class.java) {

    override fun getReusePolicy(): ReusePolicy {
        return ReusePolicy.NO_REUSE
    }

    override fun isReusable(): Boolean {
        return false
    }

    override fun isCacheable(): Boolean {
        return true
    }

    override fun convert(
        inputData: DataSource<File>,
        response: ResourceResponse,
        ongoingTypes: List<Class<*>>,
        callback: (DataSource<InputStream>?) -> Unit
    ) {
        val stream = runCatching { FileInputStream2(inputData.data) }.getOrNull()
        callback.invoke(stream)
    }

    override fun getName(): String {
        return "File2Stream"
    }
}
