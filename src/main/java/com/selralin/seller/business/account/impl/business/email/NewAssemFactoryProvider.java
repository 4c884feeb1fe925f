/*
 * A supplier that builds a new AssemViewModelFactory on every invoke, so no two callers ever share
 * one factory.
 */
package com.selralin.seller.business.account.impl.business.email;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NewAssemFactoryProvider extends Lambda<AssemViewModelFactory> implements Function0<AssemViewModelFactory> {
   /**
    * No fields are held, so one instance serves all callers.
    */
   public static final NewAssemFactoryProvider INSTANCE = new NewAssemFactoryProvider();

   public NewAssemFactoryProvider() {
      super(0);
   }

   @Override
   public final AssemViewModelFactory invoke() {
      return new AssemViewModelFactory();
   }
}
