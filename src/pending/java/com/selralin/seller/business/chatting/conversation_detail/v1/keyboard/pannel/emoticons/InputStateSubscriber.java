/*
 * Callback that recolours the delete icon of the emoticons panel from the current input state. It
 * keeps the view binding it was built with. Each time it is invoked with a subscribe scope and an
 * InputState, it sets the tint to either the enabled or the disabled colour.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons;

import com.bytedance.i18n.magellan.business.chatting.impl.R;
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatKeyboardEmoticonsListFragmentBinding;
import com.bytedance.tiktok.proxy.SelectSubscribeScope;
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox.InputState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class InputStateSubscriber extends Lambda implements Function2 {
    /**
     * Binding made in the fragment's onViewCreated that holds the delete icon to tint.
     */
    final ChatKeyboardEmoticonsListFragmentBinding binding;

    InputStateSubscriber(ChatKeyboardEmoticonsListFragmentBinding chatKeyboardEmoticonsListFragmentBinding) {
        super(2);
        this.binding = chatKeyboardEmoticonsListFragmentBinding;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // These are unchecked casts: the first argument must be a SelectSubscribeScope and the
        // second an InputState, or a ClassCastException is thrown.
        updateTintColor((SelectSubscribeScope) obj, (InputState) obj2);
        return Unit.INSTANCE;
    }

    public final void updateTintColor(SelectSubscribeScope $this$selectSubscribe, InputState inputState) {
        Intrinsics.checkNotNullParameter($this$selectSubscribe, "$this$selectSubscribe");
        Intrinsics.checkNotNullParameter(inputState, "inputState");
        // The delete icon is highlighted only while the input box holds text.
        if (inputState instanceof InputState.Editing) {
            CharSequence text = ((InputState.Editing) inputState).getText();
            // Editing with text "a" gives delete_enabled. Editing with empty or null text, or any
            // state other than Editing, falls through to delete_disabled.
            if (text != null && text.length() > 0) {
                binding.deleteIcon.setTintColorRes(R.color.delete_enabled);
                return;
            }
        }
        binding.deleteIcon.setTintColorRes(R.color.delete_disabled);
    }
}
