package com.selralin.seller.business.account.impl.business.email;

import com.bytedance.assem.jedi_vm.viewModel.StateHolder;
import com.selralin.seller.business.account.impl.business.code.SendCodeState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies a new, empty StateHolder for SendCodeState. The shared INSTANCE keeps no state between
 * calls.
 */
public final class NewSendCodeStateHolder extends Lambda<StateHolder<SendCodeState>>
        implements Function0<StateHolder<SendCodeState>> {
   public static final NewSendCodeStateHolder INSTANCE = new NewSendCodeStateHolder();

   public NewSendCodeStateHolder() {
      super(0);
   }

   @Override
   public final StateHolder<SendCodeState> invoke() {
      // Every invoke allocates its own holder, so no state leaks between the view models that use
      // it.
      return new StateHolder<>();
   }
}
