package app.dispatch.defaults

import app.dispatch.BaseKit
import app.hybrid.runtime.HybridParamsHost

/** The head of a page's kit chain: leaves the kit's init params as they are, for the kits after it to adjust. */
class DefaultBaseKit : BaseKit() {
    override fun handleKitInitParam(kitInitParam: HybridParamsHost) {
    }
}
