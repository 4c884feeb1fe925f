/*
 * Supplies a new, empty ViewModelHolder typed for ConversationDetailState through a Kotlin
 * no-argument function. The shared INSTANCE has no state, so every invoke call still builds a
 * separate holder.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.tool;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StateHolderSupplier extends Lambda implements Function0 {
   public static final StateHolderSupplier INSTANCE = new StateHolderSupplier();

   public final ViewModelHolder<ConversationDetailState> createStateHolder() {
      return new ViewModelHolder<>();
   }

   public StateHolderSupplier() {
      super(0);
   }

   @Override
   public Object invoke() {
      return this.createStateHolder();
   }
}
