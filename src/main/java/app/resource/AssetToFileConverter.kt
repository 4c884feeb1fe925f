/*
 * Turns a ResourceInput into a File result by passing inputData.data.asFile() to the callback
 * synchronously, before convert returns. It is one shared object that marks its output cacheable,
 * reports itself not reusable and uses the WAIT_FOR_RESULT policy.
 */
package app.resource

import app.fetch.DataSource
import app.fetch.ResourceInput
import java.io.File
import resource.fetch.ResourceResponse

object AssetToFileConverter :
    BaseConverter<ResourceInput, File>(
        ResourceInput::class.java, File::class.java
    ) {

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
        inputData: DataSource<ResourceInput>,
        response: ResourceResponse,
        ongoingTypes: List<Class<*>>,
        callback: (DataSource<File>?) -> Unit
    ) {
        callback.invoke(inputData.data.asFile())
    }

    override fun getName(): String {
        return "Assets2File"
    }
}
