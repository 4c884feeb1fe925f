// Stand-in for the hybrid kit's resource service: gives the schema handler for a container.
package service

import com.bytedance.lynx.hybrid.param.HybridContext
import loader.SchemaHandler

interface ResourceHandlerProvider {
    fun getSchemaHandler(hybridContext: HybridContext): SchemaHandler?
}
