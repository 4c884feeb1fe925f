/*
 * Shows a tip bar in the conversation list, made of tip text, a trailing link and a tinted icon.
 * Tapping the tip switches the list to the UNASSIGNED group and sends a tracking event.
 * onContainerViewReady binds the view, builds the text and sets the click listener. It then
 * subscribes to five fields of ConversationListState, and each change runs updateTipVisibility.
 * tipView must be assigned before the subscription starts, because the visibility update writes to
 * it.
 */
package com.selralin.seller.business.chatting.conversation_list.tip

import assem.viewmodel.createAssemVMLazy
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View

import androidx.appcompat.content.res.AppCompatResources

import torravan.AssemConfigs
import torravan.AssemScope2

import com.bytedance.assem.arch.core.UIAssem
import com.bytedance.assem.arch.view.UISlotAssem
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationListTipBinding
import com.selralin.seller.business.chatting.conversation_list.list.ConversationListViewModel

import analytics.events.trackEvent

import res.ColorRes
import res.DrawableRes
import app.resources4.LayoutIds
import app.res.StringResources

import conversation.list.ConversationGroupType
import conversation.list.ConversationListState

import im.message.MessageKind

import mux.spans.LinkTextBuilder

import com.bytedance.assem.arch.viewModel.AssemVMHelper

class ConversationListTipAssem: UISlotAssem() {

    /**
     * Set in onContainerViewReady. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var tipView: View

    /**
     * Requested at activity scope, with a key built from the view model's class name.
     */
    private val listViewModel: ConversationListViewModel by this.createAssemVMLazy(
        AssemVMHelper.viewModelClass(this, ConversationListViewModel::class),
        AssemScope2.ActivityScope,
        AssemConfigs.shared,
        { "assem_" + ConversationListViewModel::class.java.name },
        { it },
        null,
        true
    )

    companion object {

        // Shows the tip only when all five conditions hold: assignment is enabled, the refresh
        // result is ImageKind, the CURRENT group is selected, and both current and unassigned
        // conversations exist.
        private fun ConversationListTipAssem.updateTipVisibility(
            uiAssem: UIAssem,
            assignEnable: Boolean,
            curGroupType: ConversationGroupType,
            refreshResult: MessageKind?,
            hasCurrentConversation: Boolean,
            hasUnassignConversation: Boolean
        ) {
            // Any failed precondition hides the tip early. For example, with curGroupType
            // UNASSIGNED the tip is GONE whatever the conversation flags are.
            if (!assignEnable ||
                refreshResult != MessageKind.ImageKind ||
                curGroupType != ConversationGroupType.CURRENT
            ) {
                tipView.visibility = View.GONE
                return
            }
            // With all preconditions met, the tip is shown only when both kinds of conversation
            // are present. If hasUnassignConversation is false, it stays GONE.
            tipView.visibility = if (hasCurrentConversation && hasUnassignConversation) View.VISIBLE else View.GONE
        }

    }

    override fun getLayoutId(): Int {
        return LayoutIds.chat_conversation_list_tip
    }

    override fun onContainerViewReady(view: View) {
        val cl = ChatConversationListTipBinding.bind(view)
        tipView = cl.tipContainer
        (LinkTextBuilder()
            .clickText(cl.tipText.resources.getString(StringResources.conversation_list_tip_link))
            .textColor(ColorRes.link_color)
            .style(62)
            .toSpannableAndReplacePlaceHolder(cl.root.context) as SpannableStringBuilder).apply {
            // Inside apply, this is the styled link text built above. It is appended after the
            // plain tip text.
            val tip = cl.tipText.resources.getString(StringResources.conversation_list_tip_text)
            val spannableTip = SpannableStringBuilder(tip)
            val image = AppCompatResources.getDrawable(cl.tipText.context, DrawableRes.conversation_list_tip_icon)?.apply {
                // If the text view's context is null, the fixed color literal is used as the tint
                // instead of the resolved link color.
                val color = cl.tipText.context?.run {
                    MuxResourceUtils.resolveColor(this, ColorRes.link_color)
                } ?: Color.parseColor("#5245E5")
                setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP))
                // ImageSpan draws the drawable within its bounds, so without this the icon would
                // have no size.
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }?.let {
                ImageSpan(it)
            }
            // The result is "tip link ": tip text, a space, the link, then a trailing space.
            spannableTip.append(" ")
                .append(this)
                .append(" ")
            // The span covers only the final character, so the icon replaces the trailing space at
            // the end of the text.
            spannableTip.setSpan(
                image,
                spannableTip.length - 1,
                spannableTip.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            cl.tipText.text = spannableTip
        }
        // Taps within 300 ms of a handled tap are ignored. This stops repeated group switches and
        // duplicate tracking events.
        cl.tipText.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    listViewModel.switchGroupType(ConversationGroupType.UNASSIGNED)
                    cl.tipText.trackEvent("im_chats_fliter_open_tip")
                }
            }
        })
        // The callback runs again whenever any of the five selected state properties changes. It
        // passes their current values to updateTipVisibility.
        listViewModel.selectSubscribe(
            ConversationListState::assignEnable,
            ConversationListState::curGroupType,
            ConversationListState::refreshResult,
            ConversationListState::hasCurrentConversation,
            ConversationListState::hasUnassignConversation
        ) { assignEnable, curGroupType, refreshResult,
            hasCurrentConversation, hasUnassignConversation ->
            this@ConversationListTipAssem.updateTipVisibility(this,
                assignEnable, curGroupType, refreshResult,
                hasCurrentConversation, hasUnassignConversation
            )
        }
    }
}
