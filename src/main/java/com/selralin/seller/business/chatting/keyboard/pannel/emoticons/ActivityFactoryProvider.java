/*
 * Zero-argument function that returns a new AssemViewModelFactory on each call.
 * EmoticonsListFragment passes its shared INSTANCE as the factory supplier when the chat keyboard
 * view model is activity-scoped.
 */
package com.selralin.seller.business.chatting.keyboard.pannel.emoticons;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityFactoryProvider extends Lambda implements Function0 {
   public static final ActivityFactoryProvider INSTANCE = new ActivityFactoryProvider();

   public ActivityFactoryProvider() {
      super(0);
   }

   @Override
   public Object invoke() {
      return this.createActivityFactory();
   }

   public final AssemViewModelFactory createActivityFactory() {
      return new AssemViewModelFactory();
   }
}
