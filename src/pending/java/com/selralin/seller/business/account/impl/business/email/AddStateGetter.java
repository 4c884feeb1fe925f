package com.selralin.seller.business.account.impl.business.email;

import kotlin.jvm.internal.PropertyReference1Impl;

/**
 * Property reference to AddState.addState, whose getter returns an Async.
 */
final class AddStateGetter extends PropertyReference1Impl {
   public static final AddStateGetter INSTANCE = new AddStateGetter();

   AddStateGetter() {
      super(AddState.class, "addState", "getAddState()Lcom/bytedance/assem/arch/extensions/Async;", 0);
   }

   @Override
   public Object get(Object $this) {
      // The receiver must be an AddState instance, or the cast throws.
      return ((AddState)$this).getAddState();
   }
}
