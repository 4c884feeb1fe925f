/*
 * Shows the chat tools panel as a grid of tappable items whose contents follow the conversation
 * state. Once the view is created, the fragment subscribes to three fields of the conversation
 * state. On each change it asks the keyboard view model to build the tool list, passing a flag
 * that is false while loading and true when done, and then renders that list. Each item takes a
 * third of the screen width, and a click runs the item's action and hides its badge.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.badge.MuxAlertBadge
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import com.bytedance.i18n.android.magellan.mux.tools.screenWidth
import com.bytedance.i18n.android.magellan.mux.widget.FlowLayout
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import com.bytedance.i18n.magellan.infra.event_sender.track.PageTrackNode
import com.bytedance.i18n.magellan.mux_business.util.bindItemViews
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailState
import com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailViewModel
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.ChatKeyboardViewModel
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.ChatKeyboardViewModel.ToolItem
import com.selralin.seller.business.pigeon.service.model.DetailStatus

/**
 * Panel listing the chat tools in a flow layout.
 */
class ChatToolsFragment : AbsAssemFragment(), PageTrackNode {

    /**
     * Supplies the tool list through buildToolItems. The conversation view model below is handed
     * into that call along with this fragment.
     */
    private val keyboardViewModel: ChatKeyboardViewModel by assemViewModel(ChatKeyboardViewModel::class)

    private val conversationViewModel: ConversationDetailViewModel by assemViewModel(ConversationDetailViewModel::class)

    /**
     * Adds the module names on top of whatever the parent puts into the tracking params.
     */
    override fun fillTrackParams(params: TrackParams) {
        super.fillTrackParams(params)
        params.put("module_name", "tool")
        params.put("second_module_name", "toolbar")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with attachToRoot false because the fragment must return the view and not
        // attach it itself.
        return inflater.inflate(ChatResources.layout.fragment_chat_tools, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout root must be a FlowLayout, or this cast throws a ClassCastException.
        val flowLayout = view as FlowLayout

        // The callback runs again whenever any of the three selected fields changes, and each run
        // rebuilds and re-renders the whole tool list.
        conversationViewModel.selectSubscribe(
            ConversationDetailState::pageStatus,
            ConversationDetailState::onlineServices,
            ConversationDetailState::isSingleCustomer
        ) { detailStatus, onlineServices, isSingleCustomer ->
            // without an explicit flag, a single online service counts as a single customer
            val showStatus = isSingleCustomer ?: (onlineServices.size <= 1)

            // Only Loading and Done render anything. Every other status skips rendering, so the
            // last rendered tools stay on screen.
            when (detailStatus) {
                DetailStatus.Loading -> {
                    renderTools(
                        keyboardViewModel.buildToolItems(
                            requireActivity(),
                            false,
                            showStatus,
                            this@ChatToolsFragment,
                            conversationViewModel
                        ),
                        flowLayout
                    )
                }

                is DetailStatus.Done -> {
                    renderTools(
                        keyboardViewModel.buildToolItems(
                            requireActivity(),
                            true,
                            showStatus,
                            this@ChatToolsFragment,
                            conversationViewModel
                        ),
                        flowLayout
                    )
                }

                else -> {}
            }
        }

    }

    private fun renderTools(list: List<ToolItem>, layout: FlowLayout) {
        // three tools per row
        val itemWidth = layout.context.screenWidth() / 3
        // Gives bindItemViews one lambda that inflates item_chat_tool without a parent and a
        // second lambda that sizes and fills each view.
        layout.bindItemViews(
            list,
            {
                // layout: tool item view layout
                _: Int ->
                LayoutInflater.from(context)
                    .inflate(ChatResources.layout.item_chat_tool, null, false)
            },
            {
                // bind: bind data to view
                userItemView: View, item: ToolItem, _: Int ->
                val layoutParams = userItemView.layoutParams
                // The width comes from integer division of the screen width by three. For example,
                // a 1080 px screen gives 360 px per item, and a 1081 px screen also gives 360 px.
                layoutParams.width = itemWidth
                userItemView.layoutParams = layoutParams

                val iconView = userItemView.findViewById<MuxIconView>(ChatResources.id.chat_tool_icon)
                val textView = userItemView.findViewById<MuxTextView>(ChatResources.id.chat_tool_text)
                val badge = userItemView.findViewById<MuxAlertBadge>(ChatResources.id.chat_tool_badge)
                iconView.setIconRes(item.iconRes)
                textView.setText(item.title)
                // The badge is shown only when the item's showBadge is true.
                badge.isVisible = item.showBadge
                // root view
                userItemView.setOnClickListener(object : DebounceClickListener(300) {
                    // The click handler runs inside a DebounceClickListener built with 300.
                    override fun onDebounceClick(v: View?) {
                        // When the view is null, nothing happens.
                        v?.let {
                            item.onClick.invoke()
                            // This hides only the view and leaves item.showBadge unchanged. A
                            // later render sets the badge's visibility from showBadge again.
                            badge.isVisible = false
                        }
                    }
                })
            }
        )

    }

}
