/*
 * A no-argument function that creates a new AssemViewModelFactory whenever it is called.
 */
package com.selralin.seller.business.account.impl.business.email;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NewAssemFactoryProviderC extends Lambda<AssemViewModelFactory> implements Function0<AssemViewModelFactory> {
   /**
    * This shared instance has no state, so any number of callers can use it.
    */
   public static final NewAssemFactoryProviderC INSTANCE = new NewAssemFactoryProviderC();

   public NewAssemFactoryProviderC() {
      super(0);
   }

   @Override
   public final AssemViewModelFactory invoke() {
      return new AssemViewModelFactory();
   }
}
