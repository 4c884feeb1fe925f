/*
 * Receives each inputState value from the chat keyboard subscription set up in
 * EmoticonsListFragment and recolours the delete icon in the bound layout to match it.
 */
package com.selralin.seller.business.chatting.keyboard.pannel.emoticons;

import com.bytedance.i18n.magellan.business.chatting.impl.R;
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatKeyboardEmoticonsListFragmentBinding;
import com.bytedance.tiktok.proxy.SubscribeScope;
import com.selralin.seller.business.chatting.keyboard.inputbox.InputState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class TintColorSubscriber extends Lambda implements Function2 {
   final ChatKeyboardEmoticonsListFragmentBinding $binding;

   TintColorSubscriber(ChatKeyboardEmoticonsListFragmentBinding binding) {
      super(2);
      this.$binding = binding;
   }

   @Override
   public Object invoke(Object receiver, Object inputState) {
      // Returns Unit because the subscriber only changes the view and produces no value.
      this.updateTintColor((SubscribeScope)receiver, (InputState)inputState);
      return Unit.INSTANCE;
   }

   public final void updateTintColor(SubscribeScope receiver, InputState inputState) {
      Intrinsics.checkNotNullParameter(receiver, "$this$selectSubscribe");
      Intrinsics.checkNotNullParameter(inputState, "inputState");
      // Any state that is not a text input state, and any text input with null or empty text,
      // falls through to the inactive colour. For example, text "a" gives icon_active, while ""
      // gives icon_inactive.
      if (inputState instanceof InputState.TextInputState) {
         CharSequence text = ((InputState.TextInputState)inputState).getText();
         // Highlighted only while the input box holds text
         if (text != null && text.length() > 0) {
            this.$binding.deleteIcon.setTintColorRes(R.color.icon_active);
            return;
         }
      }

      this.$binding.deleteIcon.setTintColorRes(R.color.icon_inactive);
   }
}
