/*
 * Subscriber callback that recolors the delete icon from the keyboard input state: active tint
 * when the input holds text, inactive otherwise. The binding is captured at construction, so each
 * instance is tied to the views bound in one onViewCreated call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons;

import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources;
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatKeyboardEmoticonsListFragmentBinding;
import com.bytedance.tiktok.proxy.StateSubscriber;
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox.InputStateV2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class TintColorUpdater extends Lambda implements Function2 {
    final ChatKeyboardEmoticonsListFragmentBinding $binding;

    TintColorUpdater(ChatKeyboardEmoticonsListFragmentBinding chatKeyboardEmoticonsListFragmentBinding) {
        super(2);
        this.$binding = chatKeyboardEmoticonsListFragmentBinding;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Untyped entry from the subscription; casts both arguments and returns Unit because the
        // callback produces no value.
        invoke((StateSubscriber) obj, (InputStateV2) obj2);
        return Unit.INSTANCE;
    }

    public final void invoke(StateSubscriber stateSubscriber, InputStateV2 inputState) {
        Intrinsics.checkNotNullParameter(stateSubscriber, "$this$selectSubscribe");
        Intrinsics.checkNotNullParameter(inputState, "inputState");
        boolean hasText = false;
        // Only a TextInputState with non-null, non-empty text turns the icon active: "hi" gives
        // TINT_ACTIVE, while "", null text or any other InputStateV2 subtype falls through to
        // TINT_INACTIVE.
        if (inputState instanceof InputStateV2.TextInputState) {
            CharSequence text = ((InputStateV2.TextInputState) inputState).getText();
            if (text != null && text.length() > 0) {
                hasText = true;
            }
            if (hasText) {
                this.$binding.deleteIcon.setTintColorRes(ChatResources.Color.TINT_ACTIVE);
                return;
            }
        }
        this.$binding.deleteIcon.setTintColorRes(ChatResources.Color.TINT_INACTIVE);
    }
}
