/*
 * Every invoke returns a new ViewModelHolder for SendCodeState, and nothing is cached between
 * calls.
 */
package com.selralin.seller.business.account.impl.business.email;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import account.verify2.SendCodeState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NewSendCodeStateHolderB extends Lambda<ViewModelHolder<SendCodeState>>
        implements Function0<ViewModelHolder<SendCodeState>> {
   /**
    * Holds no fields, so one instance can be shared freely.
    */
   public static final NewSendCodeStateHolderB INSTANCE = new NewSendCodeStateHolderB();

   public NewSendCodeStateHolderB() {
      super(0);
   }

   @Override
   public final ViewModelHolder<SendCodeState> invoke() {
      return new ViewModelHolder<>();
   }
}
