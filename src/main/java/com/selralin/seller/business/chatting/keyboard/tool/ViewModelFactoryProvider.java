/*
 * Stateless Function0 whose invoke returns a new AssemViewModelFactory on every call, so callers
 * sharing INSTANCE still each get a separate factory.
 */
package com.selralin.seller.business.chatting.keyboard.tool;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {
   public static final ViewModelFactoryProvider INSTANCE = new ViewModelFactoryProvider();

   public ViewModelFactoryProvider() {
      // Arity zero matches Function0, whose invoke takes no arguments.
      super(0);
   }

   public final AssemViewModelFactory create() {
      return new AssemViewModelFactory();
   }

   @Override
   public Object invoke() {
      return this.create();
   }
}
