/*
 * Turns a cached HTTP response into a File result: the cache's validFile, when non-null, is
 * wrapped in a FileSource, and otherwise the callback gets null. Unlike the asset converters it is
 * a class, so each user creates its own instance; its policy is WAIT_FOR_RESULT.
 */
package app.resource

import app.fetch.FileSource
import app.fetch.DataSource
import java.io.File
import resource.fetch.ResourceResponse
import resource.fetch.ResponseCache

class HttpCacheToFileConverter :
    BaseConverter<ResponseCache, File>(ResponseCache::class.java, File::class.java) {

    override fun getReusePolicy(): ReusePolicy {
        return ReusePolicy.WAIT_FOR_RESULT
    }

    override fun isReusable(): Boolean {
        return false
    }

    override fun isCacheable(): Boolean {
        return true
    }

    override fun convert(
        inputData: DataSource<ResponseCache>,
        response: ResourceResponse,
        ongoingTypes: List<Class<*>>,
        callback: (DataSource<File>?) -> Unit
    ) {
        val path = inputData.data.validFile
        callback.invoke(if (path != null) FileSource(path) else null)
    }

    override fun getName(): String {
        return "HTTPCache2File"
    }
}
