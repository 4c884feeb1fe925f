package com.bytedance.android.btm.impl

import bcm.cache.BcmCache
import com.bytedance.android.bcm.api.model.BcmParams
import com.bytedance.android.bcm.impl.BcmServiceImpl
import com.bytedance.android.btm.api.model.PageFinder
import logger.BtmLogger
import btm.model.BtmItem

/**
 * Factory for the core BTM implementation components.
 */
object BtmComponents {

    /**
     * Returns the central BtmEventHandler implementation.
     */
    fun getCoreHandler(): BtmEventHandler = BcmCache

    /**
     * Creates a page enter callback handler.
     */
    fun createPageCallback(): BtmPageCallback = PageEnterCallback()

    class PageEnterCallback internal constructor() : BtmPageCallback {
        override fun onPageEntered(page: Any?, btmItem: BtmItem) {
            BtmLogger.debug("BcmServiceImpl") {
                "EnterPageCallback page=${page} btmItem=${btmItem}"
            }
            // A null page skips forwarding, leaving only the debug log.
            page?.let {
                // Forward every BcmParams entry of the item as unit params of the page
                for ((unitId, value) in btmItem.unitParams) {
                    // Entries that are not BcmParams are silently skipped.
                    if (value !is BcmParams) continue

                    BcmServiceImpl.setUnitParams(
                        PageFinder.via(it),
                        unitId,
                        value,
                    )
                }
            }
        }
    }
}
