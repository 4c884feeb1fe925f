package com.selralin.seller.business.account.impl.business.email;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies a fresh, empty ViewModelHolder for AddEmailState each time it is invoked. The single INSTANCE
 * holds no state, so sharing it is harmless.
 */
public final class NewAddStateHolder extends Lambda<ViewModelHolder<AddEmailState>> implements Function0<ViewModelHolder<AddEmailState>> {
   public static final NewAddStateHolder INSTANCE = new NewAddStateHolder();

   public NewAddStateHolder() {
      super(0);
   }

   @Override
   public final ViewModelHolder<AddEmailState> invoke() {
      return new ViewModelHolder<>();
   }
}
