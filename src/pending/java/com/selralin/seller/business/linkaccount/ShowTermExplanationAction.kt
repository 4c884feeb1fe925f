/*
 * A no-argument action that opens the term explanation fragment for the held activity and creator
 * data.
 */
package com.selralin.seller.business.linkaccount

import seller.GetShopCreatorData

internal class ShowTermExplanationAction(
    private val activity: NewOfficialAccountActivity,
    private val data: GetShopCreatorData,
) : () -> Unit {
    override fun invoke() =
        NewOfficialTermExplanationFragment.Companion.show(activity, data)
}
