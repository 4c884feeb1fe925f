package com.selralin.seller.business.oldlinkaccount

/**
 * Shows the term explanation fragment on the given activity.
 * */
internal class OldLinkedAccountActivityDClosure(
    private val activity: OldLinkedAccountActivity
): Function0<Unit> {

    /**
     * Each call shows the fragment again; nothing here guards against showing it twice.
     */
    override operator fun invoke() {
        showTermExplanation()
    }

    fun showTermExplanation() {
        OldLinkedAccountTermExplanationFragment.show(activity)
    }

}
