/*
 * Function object run on confirming an unlink: it asks the view model to switch the official
 * creator to the first listed creator's id, then sends an "unlink" button-click event.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import seller.GetShopCreatorData
import com.bytedance.i18n.magellan.infra.event_sender.EventSender

internal class UnlinkConfirmAction(
    private val data: GetShopCreatorData,
    private val activity: NewOfficialAccountActivity
) : () -> Boolean {
    override fun invoke(): Boolean {
        val creatorId =
            data.shopCreators.firstOrNull()?.creator?.creatorId
        // With no creators, or a null creator or id, no switch happens, but the event is still
        // sent and true returned.
        if (creatorId != null) {
            activity.viewModel.switchOfficialCreator(
                creatorId
            )
        }
        EventSender.onButtonClickEvent(
            activity,
            "unlink",
            UnlinkConfirmButtonTracker
        )
        return true
    }
}
