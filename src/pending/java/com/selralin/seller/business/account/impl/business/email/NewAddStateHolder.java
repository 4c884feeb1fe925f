package com.selralin.seller.business.account.impl.business.email;

import com.bytedance.assem.jedi_vm.viewModel.StateHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies a fresh, empty StateHolder for AddState each time it is invoked. The single INSTANCE
 * holds no state, so sharing it is harmless.
 */
public final class NewAddStateHolder extends Lambda<StateHolder<AddState>> implements Function0<StateHolder<AddState>> {
   public static final NewAddStateHolder INSTANCE = new NewAddStateHolder();

   public NewAddStateHolder() {
      super(0);
   }

   @Override
   public final StateHolder<AddState> invoke() {
      return new StateHolder<>();
   }
}
