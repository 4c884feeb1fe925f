package com.bytedance.lynx.hybrid.service

import lifecycle.LifeCycleCallback

/**
 * Lifecycle callback whose prefetch hook subclasses override; the base adds nothing else.
 */
open class ISSPLifeCycle : LifeCycleCallback() {

    companion object {
        /**
         * tag prefix.
         */
        val TAG: String = "SspLifeCycle_"

        /**
         * fetcher name.
         */
        val FETCHER_NAME: String = "ssp_fetcher"
    }

    /**
     * Prefetch hook for [url]; does nothing by default.
     */
    open fun prefetch(url: String, sync: Boolean) {
    }
}
