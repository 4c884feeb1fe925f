/*
 * A stateless one-argument function that returns the ViewState it is given, unchanged. It fits
 * where a state-mapping function is required but no change is wanted.
 */
package com.selralin.seller.business.account.impl.business.email;

import com.bytedance.assem.arch.viewModel.ViewState;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Leaves the receiver unchanged.
public final class IdentityReceiverFunctionAlt extends Lambda implements Function1 {
   /**
    * There are no fields, so this one shared instance serves every caller.
    */
   public static final IdentityReceiverFunctionAlt INSTANCE = new IdentityReceiverFunctionAlt();

   public IdentityReceiverFunctionAlt() {
      super(1);
   }

   public final ViewState passReceiver(ViewState $receiver) {
      // A null receiver fails here with an exception naming the parameter, so null never comes
      // back.
      Intrinsics.checkNotNullParameter($receiver, "$receiver");
      return $receiver;
   }

   @Override
   public Object invoke(Object o) {
      // The cast means only ViewState arguments are accepted. Anything else throws
      // ClassCastException.
      ViewState config = (ViewState)o;
      return this.passReceiver(config);
   }
}
