/*
 * Turns a cached HTTP response into an InputStream result by opening its data provider with the
 * response and false, then wrapping the stream in a StreamSource. A missing provider or a null
 * stream gives the callback null. A throw from openStream is not caught here, so it reaches the
 * caller and the callback does not run.
 */
package app.resource

import app.fetch.DataSource
import app.fetch.StreamSource
import java.io.InputStream
import resource.fetch.ResourceResponse
import resource.fetch.ResponseCache

class HttpCacheToStreamConverter :
    BaseConverter<ResponseCache, InputStream>(ResponseCache::class.java, InputStream::class.java) {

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
        callback: (DataSource<InputStream>?) -> Unit
    ) {
        val stream = inputData.data.dataProvider?.openStream(response, false)
        callback.invoke(if (stream != null) StreamSource(stream) else null)
    }

    override fun getName(): String {
        return "HTTPCache2Stream"
    }
}
