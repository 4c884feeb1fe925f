/*
 * Returns a new JediStateFactory for ChatKeyboardState on each call. It is the state supplier for
 * the fragment-scoped branch of EmoticonsListFragment, and its body is identical to
 * JediViewModelProvider's.
 */
package com.selralin.seller.business.chatting.keyboard.pannel.emoticons;

import com.bytedance.assem.jedi_vm.viewModel.JediStateFactory;
import com.selralin.seller.business.chatting.keyboard.ChatKeyboardState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class JediViewModelFallbackProvider extends Lambda implements Function0 {
   public static final JediViewModelFallbackProvider INSTANCE = new JediViewModelFallbackProvider();

   public JediViewModelFallbackProvider() {
      super(0);
   }

   @Override
   public Object invoke() {
      return this.createFallbackViewModel();
   }

   public final JediStateFactory<ChatKeyboardState> createFallbackViewModel() {
      return new JediStateFactory<>();
   }
}
