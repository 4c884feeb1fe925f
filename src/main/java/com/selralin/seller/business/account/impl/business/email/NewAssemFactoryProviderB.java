/*
 * Each call builds a new AssemViewModelFactory, and INSTANCE holds no fields, so it is the only
 * copy needed.
 */
package com.selralin.seller.business.account.impl.business.email;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NewAssemFactoryProviderB extends Lambda<AssemViewModelFactory> implements Function0<AssemViewModelFactory> {
   public static final NewAssemFactoryProviderB INSTANCE = new NewAssemFactoryProviderB();

   public NewAssemFactoryProviderB() {
      super(0);
   }

   @Override
   public final AssemViewModelFactory invoke() {
      // The factory is not cached, so each invoke returns a distinct object.
      return new AssemViewModelFactory();
   }
}
