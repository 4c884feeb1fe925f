package com.selralin.seller.business.account.impl.business.email;

import kotlin.jvm.internal.PropertyReference1Impl;

/**
 * Property reference to AddState.addState, whose getter returns an Async.
 */
final class AddStateGetter extends PropertyReference1Impl {
   public static final AddStateGetter INSTANCE = new AddStateGetter();

   AddStateGetter() {
      super(AddEmailState.class, "emailResult", "getEmailResult()Lassem/viewmodel/AsyncResult;", 0);
   }

   @Override
   public Object get(Object $this) {
      // The receiver must be an AddEmailState instance, or the cast throws.
      return ((AddEmailState)$this).getEmailResult();
   }
}
