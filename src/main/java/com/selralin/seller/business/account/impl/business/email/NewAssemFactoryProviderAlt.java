/*
 * Each invoke creates and returns a separate AssemViewModelFactory. INSTANCE keeps nothing between
 * calls, so sharing it is harmless.
 */
package com.selralin.seller.business.account.impl.business.email;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NewAssemFactoryProviderAlt extends Lambda<AssemViewModelFactory> implements Function0<AssemViewModelFactory> {
   public static final NewAssemFactoryProviderAlt INSTANCE = new NewAssemFactoryProviderAlt();

   public NewAssemFactoryProviderAlt() {
      super(0);
   }

   @Override
   public final AssemViewModelFactory invoke() {
      return new AssemViewModelFactory();
   }
}
