package com.selralin.seller.business.account.impl.business.email;

import com.bytedance.assem.jedi_vm.viewModel.StateHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies a new, empty AddState holder on every call. INSTANCE keeps no state of its own.
 */
public final class NewAddStateHolderAlt extends Lambda<StateHolder<AddState>> implements Function0<StateHolder<AddState>> {
   public static final NewAddStateHolderAlt INSTANCE = new NewAddStateHolderAlt();

   public NewAddStateHolderAlt() {
      super(0);
   }

   @Override
   public final StateHolder<AddState> invoke() {
      return new StateHolder<>();
   }
}
