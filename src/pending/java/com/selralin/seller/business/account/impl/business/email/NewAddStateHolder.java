package com.selralin.seller.business.account.impl.business.email;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies a fresh, empty ViewModelHolder for AddState each time it is invoked. The single INSTANCE
 * holds no state, so sharing it is harmless.
 */
public final class NewAddStateHolder extends Lambda<ViewModelHolder<AddState>> implements Function0<ViewModelHolder<AddState>> {
   public static final NewAddStateHolder INSTANCE = new NewAddStateHolder();

   public NewAddStateHolder() {
      super(0);
   }

   @Override
   public final ViewModelHolder<AddState> invoke() {
      return new ViewModelHolder<>();
   }
}
