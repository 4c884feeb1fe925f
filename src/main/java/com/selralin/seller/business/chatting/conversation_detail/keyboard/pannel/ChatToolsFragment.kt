/*
 * Shows the chat keyboard's tool buttons in a flow layout and rebuilds them whenever the
 * conversation's page status, online services or single-customer flag change. onViewCreated
 * subscribes to the detail view model. On Idle or Handoff, it asks the keyboard view model for
 * tool items and hands them to setupToolItems. The binder sizes each inflated item view and fills
 * it from its item. Both view models are activity-scoped, so this panel reads and drives state
 * held at activity level.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.badge.MuxAlertBadge
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.getScreenWidth as getRealWidth
import com.bytedance.i18n.android.magellan.mux.widget.FlowLayout
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardViewModel
import pigeon.state.PigeonStatus
import app.resources4.LayoutIds
import app.res.ResourceIds
import mt.AssemTrackingHost

class ChatToolsFragment : AbsAssemFragment(), AssemTrackingHost {
    /**
     * Shared at activity scope, so the tool items come from the same keyboard view model instance
     * used elsewhere in the activity.
     */
    private val viewModel: ChatKeyboardViewModel by assemViewModel(
        scope = VMScope.Activity
    )

    private val detailViewModel: ConversationDetailViewModel by assemViewModel(
        scope = VMScope.Activity
    )

    /**
     * Divides the screen width with integer division, so 1080 px gives 360 px per item, and 1081
     * px also gives 360, with the leftover pixel unused.
     */
    private fun setupToolItems(items: List<ChatKeyboardViewModel.ToolItem>, llContainer: FlowLayout) {
        val context = llContainer.context
        val widthInPx = getRealWidth(context)
        // Three tools per row
        val itemWidth = widthInPx/3

        // The create lambda ignores the index and inflates with no parent, so the item root's XML
        // layout attributes are not applied; the width is set afterwards by the binder.
        llContainer.bindItemViews(
            items,
            create = { index ->
                LayoutInflater.from(this@ChatToolsFragment.context).inflate(
                    LayoutIds.chat_tools_item,
                    null,
                    false
                )
            },
            bind = createFlexBinder(
                itemWidth
            )
        )
    }

    /**
     * Returns a closure that captures itemWidth once for all items; the position argument is
     * ignored.
     */
    private fun createFlexBinder(
        itemWidth: Int,
    ): (View, ChatKeyboardViewModel.ToolItem, Int) -> Unit {
        return { view: View,
                 item: ChatKeyboardViewModel.ToolItem,
                 _: Int ->
            updateItemLayoutParams(view, itemWidth)
            bindToolItem(view, item)
        }
    }


    private fun updateItemLayoutParams(
        view: View,
        itemWidth: Int
    ) {
        // updateLayoutParams needs the view to already have layout params, and reassigns them so
        // the new width takes effect.
        view.updateLayoutParams {
            width = itemWidth
        }
    }

    private fun bindToolItem(
        view: View,
        item: ChatKeyboardViewModel.ToolItem,
    ) {
        val icon = view.requireViewById<MuxIconView>(ResourceIds.tool_icon)
        val txt = view.requireViewById<MuxTextView>(ResourceIds.tool_text)
        val badge = view.requireViewById<MuxAlertBadge>(ResourceIds.tool_badge)

        icon.setIconRes(item.icon)
        txt.text = item.text
        // Visibility is set in both branches, so the badge state depends only on this item.
        if (item.badge) {
            badge.visibility = View.VISIBLE
        } else {
            badge.visibility = View.GONE
        }

        // Clicks within 300 ms of the previous one are dropped. The badge is hidden only on the
        // view and not written back to the item, so a later rebind with badge still true shows it
        // again.
        view.setOnClickListener(object : DebouncedClickListener(300) {
            override fun onDebouncedClick(v: View?) {
                if(v != null){
                    item.clickAction()
                    badge.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Tags this fragment's tracking events with module "tool" and second module "toolbar", on top
     * of the parent's parameters.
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
        return inflater.inflate(LayoutIds.chat_tools_panel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assumes the panel layout's root is a FlowLayout; any other root throws
        // ClassCastException.
        val llContainer = view as FlowLayout
        detailViewModel.selectSubscribe(
            ConversationDetailState::pageStatus,
            ConversationDetailState::onlineServices,
            ConversationDetailState::isSingleCustomer
        ) { pageStatus, onlineServices,isSingleCustomer ->
            val isSingle  = isSingleCustomer ?: (onlineServices.size <= 1)
            // Idle builds items with the second argument false and Handoff with it true. Other
            // statuses keep whatever items were last bound.
            when (pageStatus) {
                PigeonStatus.Idle -> {
                    val items = viewModel.buildToolItems(
                        requireActivity(),
                        false,
                        isSingle,
                        this@ChatToolsFragment,
                        detailViewModel)
                    setupToolItems(items, llContainer)
                }

                is PigeonStatus.Handoff -> {
                    val items = viewModel.buildToolItems(
                        requireActivity(),
                        true,
                        isSingle,
                        this@ChatToolsFragment,
                        detailViewModel)
                    setupToolItems(items, llContainer)
                }

                else -> {
                    // Other statuses leave the tools unchanged
                }
            }
        }
    }
}
