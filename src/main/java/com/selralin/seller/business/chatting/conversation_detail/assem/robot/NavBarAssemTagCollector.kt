/*
 * Collects conversation tag updates and, together with the pigeon status fixed when the collector
 * is built, decides whether the title selector is visible, whether it is active and which subtitle
 * it carries. It then sets the selector again as the nav bar's center action. Only a new tag
 * emission refreshes it.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import app.chat.setting.ConversationTagUtils
import app.res.StringResources
import im.cs.data.ConversationTag
import kotlinx.coroutines.flow.FlowCollector
import pigeon.state.PigeonStatus

internal class NavBarAssemTagCollector(
	private val assem: NavBarAssem,
	private val state: PigeonStatus,
) : FlowCollector<ConversationTag?> {
	override suspend fun emit(conversationTag: ConversationTag?) {

		// These defaults serve the last branch: no usable tag and a non-idle status hide the
		// selector and leave an empty subtitle.
		var isSelectVisible = true
		var isActiveState = false
		var subtitle: String? = null
		var hasSubTitle = false
		// A tag with either a system tag or a custom name is shown as the subtitle
		if (conversationTag != null && (conversationTag.systemTag != null || !conversationTag.tagName.isNullOrEmpty())) {
			// With a usable tag, the selector stays visible only while the status is idle, but the
			// subtitle is set either way.
			isSelectVisible = state is PigeonStatus.Idle
			isActiveState = true
			hasSubTitle = true
			// A system tag wins over the custom name, so a tag with both shows the system label.
			subtitle = conversationTag.systemTag?.let {
				assem.getStringOrEmpty(
					ConversationTagUtils.getSystemTagLabelRes(
						it
					)
				)
			} ?: conversationTag.tagName

		} else if (state is PigeonStatus.Idle) {
			isSelectVisible = true
			hasSubTitle = true
			subtitle = assem.getStringOrEmpty(StringResources.untaggedSubtitle)
		} else {
			isSelectVisible = false
		}

		assem.setSelectVisible(isSelectVisible)
		assem.setActiveState(isActiveState)
		// An empty string clears any earlier subtitle instead of leaving it shown.
		assem.getNavTitleSelect().withSubtitle(if (!hasSubTitle || subtitle == null) "" else subtitle)
		assem.getNavBar().setCenterAction(assem.getNavTitleSelect())
	}


}
