package com.selralin.seller.business.account.impl.business.email;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies a new, empty AddEmailState holder on every call. INSTANCE keeps no state of its own.
 */
public final class NewAddStateHolderAlt extends Lambda<ViewModelHolder<AddEmailState>> implements Function0<ViewModelHolder<AddEmailState>> {
   public static final NewAddStateHolderAlt INSTANCE = new NewAddStateHolderAlt();

   public NewAddStateHolderAlt() {
      super(0);
   }

   @Override
   public final ViewModelHolder<AddEmailState> invoke() {
      return new ViewModelHolder<>();
   }
}
