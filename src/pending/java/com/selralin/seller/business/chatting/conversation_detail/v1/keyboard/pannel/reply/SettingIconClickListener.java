/*
 * Throttled click handler for the settings icon in the quick-reply groups panel. On a click with a
 * non-null view it opens the quick-reply-group route with SmartRouter, sends an
 * open_quick_reply_group event against the settingIcon view, and then clears the keyboard view
 * model's panel listener. The throttling interval is handed to ThrottleClickListener's
 * constructor.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply;

import android.view.View;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.tools.ThrottleClickListener;
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatKeyboardReplyGroupFragmentBinding;
import com.bytedance.i18n.magellan.infra.event_sender.EventSender;
import com.bytedance.router.SmartRouter;
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.KeyboardPanelListener;

import kotlin.jvm.internal.Intrinsics;

public final class SettingIconClickListener extends ThrottleClickListener {
    final long $interval;
    final QuickReplyGroupsFragment this$0;

    /**
     * The interval goes to the superclass, which spaces out repeated clicks; the fragment
     * reference gives access to its context, binding and keyboard view model.
     */
    public SettingIconClickListener(long interval, QuickReplyGroupsFragment quickReplyGroupsFragment) {
        super(interval);
        this.$interval = interval;
        this.this$0 = quickReplyGroupsFragment;
    }

    @Override // com.bytedance.i18n.android.magellan.mux.tools.ThrottleClickListener
    public void onClick(View view) {
        // When the view is null, none of the three steps runs.
        if (view != null) {
            SmartRouter.buildRoute(this.this$0.getContext(), "ttseller://im/quick_reply_group").open();
            ChatKeyboardReplyGroupFragmentBinding binding = QuickReplyGroupsFragment.access$getBinding$p(this.this$0);
            // If binding has not been set, Kotlin's uninitialized-property exception is thrown
            // here; the route on the line above has already been opened by then, but the event is
            // not sent.
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            MuxIconView muxIconView = binding.settingIcon;
            EventSender.sendEvent(muxIconView, "open_quick_reply_group");
            // Passing null detaches the panel listener; this is the last step, after navigation
            // and event reporting.
            QuickReplyGroupsFragment.access$getKeyboardViewModel$p(this.this$0).setPanelListener((KeyboardPanelListener) null);
        }
    }
}
