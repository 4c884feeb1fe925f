/*
 * Zero-argument function that returns a fresh AssemViewModelFactory on each call. It is the
 * factory supplier for the fragment-scoped branch and mirrors ActivityFactoryProvider, which
 * serves the activity-scoped branch.
 */
package com.selralin.seller.business.chatting.keyboard.pannel.emoticons;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FactoryProvider extends Lambda implements Function0 {
   public static final FactoryProvider INSTANCE = new FactoryProvider();

   public FactoryProvider() {
      super(0);
   }

   @Override
   public Object invoke() {
      return this.createFactory();
   }

   public final AssemViewModelFactory createFactory() {
      return new AssemViewModelFactory();
   }
}
