/*
 * Turns a ResourceInput into an InputStream result by passing inputData.data.asStream() straight
 * to the callback on the calling thread. Like the file variant, it is a shared object with
 * cacheable, non-reusable output, but its policy is NO_REUSE rather than WAIT_FOR_RESULT.
 */
package app.resource

import app.fetch.DataSource
import app.fetch.ResourceInput
import java.io.InputStream
import resource.fetch.ResourceResponse

object AssetToStreamConverter :
    BaseConverter<ResourceInput, InputStream>(
        ResourceInput::class.java, InputStream::class.java
    ) {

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
        inputData: DataSource<ResourceInput>,
        response: ResourceResponse,
        ongoingTypes: List<Class<*>>,
        callback: (DataSource<InputStream>?) -> Unit
    ) {
        val stream = inputData.data.asStream()
        callback.invoke(stream)
    }

    override fun getName(): String {
        return "Assets2InputStream"
    }
}
