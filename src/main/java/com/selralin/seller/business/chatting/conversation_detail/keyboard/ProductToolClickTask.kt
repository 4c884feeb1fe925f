/*
 * Handles a tap on the product keyboard tool by logging the click twice, as the order tool does.
 * It then opens a chat link to the productsUrl from IMSetting.getIMConfig2(). There is no keyboard
 * view model fetch, so no loading flag is set or cleared.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard

import androidx.fragment.app.FragmentActivity
import app.chat.setting.ChatLinkUtils
import com.bytedance.android.btm.api.model.PageFinder
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import com.selralin.seller.business.chatting.settings.IMSetting
import kotlinx.coroutines.CoroutineScope
import router.RouteNavigator
import trackcore.ScopeHolder
import analytics.events.ButtonClickTracker
import analytics.events.trackClick

internal class ProductToolClickTask(
    private val activity: FragmentActivity,
    private val scope: ScopeHolder,
    private val model: ConversationDetailViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val finder = PageFinder.via(activity)
        ButtonClickTracker.reportClick("product", "c12562.d18384", finder)
        trackClick(scope, "product")
        // Unlike the order and after-sales links, this passes false and adds imBuyerId. When
        // uiConversation2 is null, the conversation id becomes empty and imBuyerId is null.
        val chatLink = ChatLinkUtils.buildChatLinkUrl(scope, model.uiConversation2?.conversationId.orEmpty(), model.instanceId, IMSetting.getIMConfig2().productsUrl, false, imBuyerId = model.uiConversation2?.pigeonUid)
        RouteNavigator.open(activity, chatLink)
    }
}
