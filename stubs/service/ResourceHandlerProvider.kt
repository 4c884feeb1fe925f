// Stand-in for the hybrid kit's resource service: gives the schema handler for a container, and the auth interceptor its bridge checks calls with (none unless the host gives one).
package service

import com.bytedance.lynx.hybrid.param.HybridContext
import bridge.handler.AuthInterceptor
import loader.SchemaHandler

interface ResourceHandlerProvider {
    fun getSchemaHandler(hybridContext: HybridContext): SchemaHandler?

    fun getAuthInterceptor(hybridContext: HybridContext): AuthInterceptor? = null
}
