package hybrid.webkit

import com.bytedance.lynx.hybrid.param.HybridContext
import loader.HtmlLoadService
import loader.SchemaHandler
import app.service2.ServiceHub as ServiceCenter
import service.ResourceHandlerProvider

open class DefaultHybridHandler : ResourceHandlerProvider {
    override fun getSchemaHandler(hybridContext: HybridContext): SchemaHandler? {
        // The HTML load service is looked up per bid, so each bid can supply its own handler; with
        // none registered the result is null.
        val htmlLoadHandler = ServiceCenter.instance().findService(
            hybridContext.bidFrom,
            HtmlLoadService::class.java
        )
        val schemaHandler = htmlLoadHandler?.getHandler()
        return schemaHandler
    }
}
