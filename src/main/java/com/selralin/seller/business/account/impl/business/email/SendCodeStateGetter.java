/*
 * A property reference to SendCodeState.sendCodeState, whose descriptor declares an AsyncResult
 * return.
 */
package com.selralin.seller.business.account.impl.business.email;

import account.verify2.SendCodeState;

import kotlin.jvm.internal.PropertyReference1Impl;

final class SendCodeStateGetter extends PropertyReference1Impl {
   public static final SendCodeStateGetter INSTANCE = new SendCodeStateGetter();

   SendCodeStateGetter() {
      super(SendCodeState.class, "sendCodeState", "getSendCodeState()Lassem/viewmodel/AsyncResult;", 0);
   }

   @Override
   public Object get(Object $this) {
      // A receiver that is not a SendCodeState makes this cast throw ClassCastException.
      return ((SendCodeState)$this).getSendCodeState();
   }
}
