/*
 * Supplies a new, empty ViewModelHolder typed for SendCodeState on each invoke, so separate
 * callers never share a holder.
 */
package com.selralin.seller.business.account.impl.business.email;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import account.verify2.SendCodeState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NewSendCodeStateHolderAlt extends Lambda<ViewModelHolder<SendCodeState>>
        implements Function0<ViewModelHolder<SendCodeState>> {
   /**
    * Stateless, so this single instance is shared.
    */
   public static final NewSendCodeStateHolderAlt INSTANCE = new NewSendCodeStateHolderAlt();

   public NewSendCodeStateHolderAlt() {
      super(0);
   }

   @Override
   public final ViewModelHolder<SendCodeState> invoke() {
      return new ViewModelHolder<>();
   }
}
