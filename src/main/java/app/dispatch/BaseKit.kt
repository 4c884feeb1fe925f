/*
 * Abstract kit that adds kit init-param handling to a BaseValueHolder.
 */
package app.dispatch

import app.hybrid.runtime.HybridParamsHost
import callbacks.BaseValueHolder

abstract class BaseKit : BaseValueHolder<BaseKit>(), KitInitParamHandler {

    override fun release() {
        // Delegates only to KitInitParamHandler's release.
        super<KitInitParamHandler>.release()
    }

    abstract override fun handleKitInitParam(kitInitParam: HybridParamsHost)
}
