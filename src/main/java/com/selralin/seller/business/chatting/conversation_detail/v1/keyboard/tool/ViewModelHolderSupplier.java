/*
 * Produces an empty ViewModelHolder for ConversationDetailState on each invoke call, wrapped as a
 * Kotlin no-argument function. The shared INSTANCE keeps no fields, so reusing it never gives two
 * callers the same holder.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.tool;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelHolderSupplier extends Lambda implements Function0 {
   public static final ViewModelHolderSupplier INSTANCE = new ViewModelHolderSupplier();

   public final ViewModelHolder<ConversationDetailState> createViewModelHolder() {
      return new ViewModelHolder<>();
   }

   public ViewModelHolderSupplier() {
      super(0);
   }

   @Override
   public Object invoke() {
      return this.createViewModelHolder();
   }
}
