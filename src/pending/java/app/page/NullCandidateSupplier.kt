/*
 * Calls BtmConfigHolder.warnUnset, then always returns null instead of a PageCandidate.
 */
package app.page

import config.PageCandidate

internal object NullCandidateSupplier : () -> PageCandidate? {
    override fun invoke(): PageCandidate? {
        BtmConfigHolder.warnUnset()
        return null
    }
}
