package app.hybrid.runtime

import com.bytedance.lynx.hybrid.param.HybridSchemaParam

/** Makes a Lynx page's view params: the kit's init params for the page, with the page's schema parsed into them. */
object HybridParamsFactory {
    fun create(initParams: HybridParams, scheme: HybridSchemaParam): HybridParams {
        initParams.updateParams(scheme)
        return initParams
    }
}
