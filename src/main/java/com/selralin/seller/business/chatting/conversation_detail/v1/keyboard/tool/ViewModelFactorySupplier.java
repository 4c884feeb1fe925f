/*
 * Hands out a new AssemViewModelFactory on every invoke call through a Kotlin no-argument
 * function. INSTANCE has no fields and is shared, so it can be passed anywhere a factory must be
 * produced lazily.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.tool;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactorySupplier extends Lambda implements Function0 {
   public static final ViewModelFactorySupplier INSTANCE = new ViewModelFactorySupplier();

   public final AssemViewModelFactory createViewModelFactory() {
      return new AssemViewModelFactory();
   }

   public ViewModelFactorySupplier() {
      super(0);
   }

   @Override
   public Object invoke() {
      return this.createViewModelFactory();
   }
}
