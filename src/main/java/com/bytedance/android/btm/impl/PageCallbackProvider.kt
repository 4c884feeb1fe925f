package com.bytedance.android.btm.impl

/**
 * Provides the page callback created by [BtmComponents.createPageCallback].
 */
internal object PageCallbackProvider : () -> BtmPageCallback {
    /**
     * Every call builds a fresh callback, nothing is cached.
     */
    override fun invoke(): BtmPageCallback = BtmComponents.createPageCallback()
}
