/*
 * Wraps a stored Assem as a zero-argument Kotlin function that returns the assem's view-model
 * provider factory, fetched each time invoke runs rather than at construction.
 */
package com.selralin.seller.business.chatting.keyboard.rich;

import androidx.lifecycle.ViewModelProvider;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactorySupplier extends Lambda implements Function0<ViewModelProvider.Factory> {
   final Assem assem;

   public final ViewModelProvider.Factory getViewModelFactory() {
      return this.assem.getViewModelProviderFactory();
   }

   public ViewModelFactorySupplier(Assem assem) {
      // The Lambda arity of 0 matches Function0.
      super(0);
      this.assem = assem;
   }

   @Override
   public ViewModelProvider.Factory invoke() {
      return this.getViewModelFactory();
   }
}
