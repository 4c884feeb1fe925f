/*
 * Maps a ViewState to itself. It fills a one-argument function slot whenever the state should stay
 * as it is.
 */
package com.selralin.seller.business.account.impl.business.email;

import com.bytedance.assem.arch.viewModel.ViewState;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Leaves the receiver unchanged.
public final class IdentityReceiverFunctionB extends Lambda implements Function1 {
   /**
    * Holds no fields, so a single shared instance is enough.
    */
   public static final IdentityReceiverFunctionB INSTANCE = new IdentityReceiverFunctionB();

   public IdentityReceiverFunctionB() {
      super(1);
   }

   public final ViewState passReceiver(ViewState $receiver) {
      // Null input is rejected here with an exception naming the parameter, and non-null input is
      // returned as is.
      Intrinsics.checkNotNullParameter($receiver, "$receiver");
      return $receiver;
   }

   @Override
   public Object invoke(Object o) {
      // Non-ViewState arguments cause a ClassCastException here.
      ViewState config = (ViewState)o;
      return this.passReceiver(config);
   }
}
