/*
 * Collects voice provider updates and puts the matching label drawable on the nav title selector,
 * drawn on its left, then sets that selector again as the nav bar's center action.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import app.chat.model2.VoiceProvider
import app.chat.setting.BuyerAppUtils
import app.ui.item.ListItemBuilder
import kotlinx.coroutines.flow.FlowCollector

internal class NavBarAssemBadgeCollector(
	private val assem: NavBarAssem,
) : FlowCollector<VoiceProvider?> {
	override suspend fun emit(value: VoiceProvider?) {
		// A null emission leaves the title drawable as it was.
		if (value == null) {
			return
		}
		assem.getNavTitleSelect().withDrawableRes(BuyerAppUtils.getBuyerAppLabelRes(value) ?: -1)
			.withDirection(ListItemBuilder.Direction.LEFT)
		assem.getNavBar().setCenterAction(assem.getNavTitleSelect())
	}
}
