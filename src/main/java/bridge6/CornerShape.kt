/*
 * Extends the kit lifecycle with an overridable redirect hook and exposes a fixed fetcher tag
 * string.
 */
package bridge6

import app.hybrid.kit.BaseKitLifecycle

open class CornerShape : BaseKitLifecycle() {
    companion object {
        private val logPrefix : String = "SspLifeCycle_"
        private val tag: String = "ssp_fetcher"
        fun fetcherTagValue() : String{
            return this.tag
        }
    }

    /**
     * Empty by default, so subclasses that do not override it ignore redirects.
     */
    open fun onRedirect(url: String, isRedirect: Boolean) {
    }
}
