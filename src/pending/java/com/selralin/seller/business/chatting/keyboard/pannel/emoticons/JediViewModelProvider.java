/*
 * Supplies a fresh JediStateFactory typed to ChatKeyboardState each time it is invoked.
 * EmoticonsListFragment uses this shared INSTANCE as the state supplier for its activity-scoped
 * view model.
 */
package com.selralin.seller.business.chatting.keyboard.pannel.emoticons;

import com.bytedance.assem.jedi_vm.viewModel.JediStateFactory;
import com.selralin.seller.business.chatting.keyboard.ChatKeyboardState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class JediViewModelProvider extends Lambda implements Function0 {
   public static final JediViewModelProvider INSTANCE = new JediViewModelProvider();

   public JediViewModelProvider() {
      super(0);
   }

   @Override
   public Object invoke() {
      return this.createViewModel();
   }

   public final JediStateFactory<ChatKeyboardState> createViewModel() {
      return new JediStateFactory<>();
   }
}
