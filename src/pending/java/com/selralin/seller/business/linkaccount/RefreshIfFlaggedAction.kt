/*
 * Callback that refreshes the activity's data only if the flag given at construction is true.
 */
package com.selralin.seller.business.linkaccount

private class RefreshIfFlaggedAction(
    private val flagged: Boolean,
    private val activity: NewOfficialAccountActivity,
) : () -> Unit {
    override fun invoke() {
        if (flagged) {
            activity.refreshData()
        }
    }
}
