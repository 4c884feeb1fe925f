package com.selralin.seller.business.account.impl.business.email;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import account.verify2.SendCodeState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies a new, empty ViewModelHolder for SendCodeState. The shared INSTANCE keeps no state between
 * calls.
 */
public final class NewSendCodeStateHolder extends Lambda<ViewModelHolder<SendCodeState>>
        implements Function0<ViewModelHolder<SendCodeState>> {
   public static final NewSendCodeStateHolder INSTANCE = new NewSendCodeStateHolder();

   public NewSendCodeStateHolder() {
      super(0);
   }

   @Override
   public final ViewModelHolder<SendCodeState> invoke() {
      // Every invoke allocates its own holder, so no state leaks between the view models that use
      // it.
      return new ViewModelHolder<>();
   }
}
