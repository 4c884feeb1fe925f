package com.selralin.seller.business.chatting.conversation_detail

import android.view.View
import app.ui.lifecycle.LifecycleBinder
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.bytedance.keva.Keva
import com.quadador.i18n.library.popupmanager.dismissPopup
import com.selralin.seller.ViewFactory
import com.quadador.i18n.library.popupmanager.core.popup.IPopup as Popup

/**
 * The chat page's guide popups, which ConversationDetailFragment queues on its ConversationLayer while their
 * RepoConversation flag is false: shown, a guide records that flag and shows its view of the page; a tap on the view
 * hides it and ends the popup.
 */
open class ConversationGuidePopup(override val id: String, private val viewId: Int, private val shownKey: String) : ViewFactory {

    override val priority: Int = 20

    override val pages: List<String> = listOf("ConversationLayer")

    override fun newInstance(): Popup<Unit> = ConversationGuidePopup(id, viewId, shownKey)

    override fun show(activityContext: LifecycleBinder) {
        val view = activityContext.activity?.findViewById<View>(viewId) ?: return
        Keva.getRepo("RepoConversation").storeBoolean(shownKey, true)
        view.visibility = View.VISIBLE
        view.setOnClickListener {
            view.visibility = View.GONE
            dismissPopup(this)
        }
    }

    /** The customer-insight guide bubble (the page's guide_bubble). */
    class CustomerInsight : ConversationGuidePopup("CustomerInsightPopup", R.id.guide_bubble, "BeginnerGuide")

    /** The reply recommendations' guide (the page's reply_recommendation_layout). */
    class ReplyRecommendation : ConversationGuidePopup("ReplyRecommendationPopup", R.id.reply_recommendation_layout, "ReplyRecommendationPopup")
}
