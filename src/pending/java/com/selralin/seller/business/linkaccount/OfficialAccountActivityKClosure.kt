/*
 * Opens the official term explanation fragment on the captured activity when invoked.
 */
package com.selralin.seller.business.linkaccount

internal class OfficialAccountActivityKClosure(private val activity: OfficialAccountActivity) : () -> Unit {
    override fun invoke() {
        OfficialTermExplanationFragment.Companion.show(activity)
    }
}
