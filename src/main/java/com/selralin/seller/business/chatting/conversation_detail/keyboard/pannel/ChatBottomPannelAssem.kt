/*
 * Keeps the chat screen's bottom area in sync with the activity-scoped keyboard view model.
 * Soft-keyboard visibility and height from the resize layout flow into that view model. Its panel
 * and loading state flow back into the layout, a paged panel container and a loading dialog. A
 * non-null panel expands the area and shows a page; null collapses it and hides the keyboard. A
 * blocked buyer in the detail view model forces the panel to null.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel

import com.bytedance.assem.arch.viewModel.VMScope
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardViewModel
import com.selralin.seller.business.chatting.conversation_detail.view.widget.SoftInputResizeLayout
import app.res.R
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState as ConversationKeyboardController
import com.selralin.seller.business.chatting.conversation_detail.keyboard.Panel
import com.bytedance.assem.arch.viewModel.assemViewModel
import app.quickreply.QuickReplyPlaceholder

internal class ChatBottomPannelAssem : UIContentAssem() {
    private val viewModel by assemViewModel<ChatKeyboardViewModel>(scope = VMScope.Activity)
    private val detailViewModel by assemViewModel<ConversationDetailViewModel>(scope = VMScope.Activity)

    override fun onContainerViewReady(view: View) {
        // The cast throws if the container view is not a SoftInputResizeLayout.
        val containerView = view as SoftInputResizeLayout
        val viewPager = containerView.requireViewById<ViewPager2>(R.id.keyboard_panel_pager)
        val loadingView = MuxLoadingDialog(containerView.context)
        containerView.keyboardVisibleLiveData.observe(this) { visible ->
            if (visible) {
                viewModel.updateTargetPanel(Panel.KEYBOARD)
            }
        }

        // Negative heights are dropped, so only values of zero or more reach setToolIndex.
        containerView.keyboardHeightLiveData.observe(this) { height ->
            if (height >= 0) {
                viewModel.setToolIndex(height)
            }
        }

        // Reads the current panel once per visibility change. Hiding the keyboard clears the panel
        // only when KEYBOARD was the shown panel, so hiding it while EMOTICONS is open leaves that
        // panel up.
        containerView.keyboardVisibleLiveData.observe(this) { visible ->
            selectState(viewModel) { state ->
                if (state.panel != null) {
                    if (state.panel == Panel.KEYBOARD && !visible) {
                        viewModel.updateTargetPanel(null)
                    }
                }
            }
        }

        viewModel.selectSubscribe(ConversationKeyboardController::loading) {
            if (it) {
                loadingView.show()
            } else {
                loadingView.dismiss()
            }
        }
        viewModel.selectSubscribe(ConversationKeyboardController::panel) { panel ->
            // 有面板时展开底部区域，否则收起并隐藏软键盘
            if (panel != null) {
                containerView.expand()
            } else {
                containerView.shrink()
                activity?.let { activity ->
                    with(MuxInputUtils) { activity.hideKeyboard() }
                }
            }

            /**
             * 为Pager创建相应的Adapter，并禁止用户滑动
             * */
            if (panel != null && viewPager.adapter == null) {
                // The adapter is built on the first non-null panel and then reused; fragment!!
                // throws if this assem has no fragment at that moment.
                viewPager.adapter = KeyboardPanelPagerAdapter(this@ChatBottomPannelAssem.fragment!!)
                viewPager.isUserInputEnabled = false
            }

            /**
             * 更新PagerView的展示的View
             * */
            when (panel) {
                Panel.TOOLBAR -> {
                    // Pages map as TOOLBAR and KEYBOARD to 0, QUICK_REPLY to 1 and EMOTICONS to 2,
                    // switched without scroll animation.
                    viewPager.setCurrentItem(0, false)
                }
                Panel.QUICK_REPLY -> {
                    viewPager.setCurrentItem(1, false)
                    // Each selection of QUICK_REPLY posts a fresh QuickReplyPlaceholder on the
                    // application-wide event bus, keyed by its class name, with a delay of 0.
                    ApplicationScopeViewModelProvider
                        .getViewModel(EventBusCore::class.java)
                        .postEvent(QuickReplyPlaceholder::class.java.name, QuickReplyPlaceholder(), 0L)
                }
                Panel.EMOTICONS -> {
                    viewPager.setCurrentItem(2, false)
                }
                Panel.KEYBOARD -> {
                    viewPager.setCurrentItem(0, false)
                }
                else -> {}
            }
        }
        // Clearing the panel here goes through the panel subscription, which collapses the area
        // and hides the keyboard.
        detailViewModel.selectSubscribe(ConversationDetailState::isBuyerBlocked) {
            if (it) {
                viewModel.updateTargetPanel(null)
            }
        }
    }
}
