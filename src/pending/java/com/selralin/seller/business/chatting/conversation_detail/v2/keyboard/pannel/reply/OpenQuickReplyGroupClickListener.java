/*
 * Handles debounced clicks for the quick reply groups fragment, ignoring clicks that come within
 * the given interval. Each accepted click opens the quick reply group route through SmartRouter,
 * records an open_quick_reply_group event against an icon view taken from the fragment's binding,
 * and then passes a null panel to the keyboard view model's switchPanel.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply;

import android.view.View;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener;
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatKeyboardReplyGroupFragmentBinding;
import com.bytedance.i18n.magellan.infra.event_sender.EventSender;
import com.bytedance.router.SmartRouter;
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.KeyboardPanel;

import kotlin.jvm.internal.Intrinsics;

public final class OpenQuickReplyGroupClickListener extends DebounceClickListener {
    final long interval;
    final QuickReplyGroupsFragmentV2 fragment;

    public OpenQuickReplyGroupClickListener(long interval, QuickReplyGroupsFragmentV2 fragment) {
        super(interval);
        this.interval = interval;
        this.fragment = fragment;
    }

    @Override
    public void onDebouncedClick(View view) {
        // A null view ends the click with no route, event or panel change.
        if (view == null) {
            return;
        }
        SmartRouter.buildRoute(this.fragment.getContext(), "ttseller://im/quick_reply_group").open();
        // The binding is read through the fragment's accessor; if it was never set,
        // throwUninitializedPropertyAccessException throws, so the lines below run only with a
        // binding, though by then the route has already opened.
        ChatKeyboardReplyGroupFragmentBinding chatKeyboardReplyGroupFragmentBinding = QuickReplyGroupsFragmentV2.access$getBinding$p(this.fragment);
        if (chatKeyboardReplyGroupFragmentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            chatKeyboardReplyGroupFragmentBinding = null;
        }
        MuxIconView muxIconView = chatKeyboardReplyGroupFragmentBinding.b;
        Intrinsics.checkNotNullExpressionValue(muxIconView, "binding.settingIcon");
        EventSender.sendEvent((View) muxIconView, "open_quick_reply_group");
        QuickReplyGroupsFragmentV2.access$getChatKeyboardViewModelOf$p(this.fragment).switchPanel((KeyboardPanel) null);
    }
}
