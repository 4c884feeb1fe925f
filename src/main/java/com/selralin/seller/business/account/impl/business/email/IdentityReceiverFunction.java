package com.selralin.seller.business.account.impl.business.email;

import com.bytedance.assem.arch.viewModel.ViewState;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Leaves the receiver unchanged.
public final class IdentityReceiverFunction extends Lambda implements Function1 {
   public static final IdentityReceiverFunction INSTANCE = new IdentityReceiverFunction();

   public IdentityReceiverFunction() {
      super(1);
   }

   /**
    * Returns the same config object unchanged. A null receiver throws before it is returned.
    */
   public final ViewState passReceiver(ViewState $receiver) {
      Intrinsics.checkNotNullParameter($receiver, "$receiver");
      return $receiver;
   }

   @Override
   public Object invoke(Object o) {
      // Any argument that is not a ViewState makes the cast throw ClassCastException.
      ViewState config = (ViewState)o;
      return this.passReceiver(config);
   }
}
