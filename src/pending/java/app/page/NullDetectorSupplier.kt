/*
 * Calls BtmConfigHolder.warnUnset, then always returns null instead of a PageDetector.
 */
package app.page

import config.PageDetector

internal object NullDetectorSupplier : () -> PageDetector? {
    override fun invoke(): PageDetector? {
        BtmConfigHolder.warnUnset()
        return null
    }
}
