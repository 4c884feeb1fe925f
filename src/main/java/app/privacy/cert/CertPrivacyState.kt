/*
 * Pairs a fixed context of the imported entry type with a privacy event that is set at
 * construction and can be replaced later through setPrivacyEvent.
 */
package app.privacy.cert

import entry.EntryInfo as ChainType
import privacy2.PrivacyEvent2

class CertPrivacyState(
    val certContext: ChainType?,
    privacyEvent: PrivacyEvent2?
) {
    private var privacyEvent: PrivacyEvent2? = null

    init {
        this.privacyEvent = privacyEvent
    }

    fun setPrivacyEvent(privacyEvent: PrivacyEvent2?) {
        this.privacyEvent = privacyEvent
    }
}
