/*
 * Wraps a stored Assem as a zero-argument Kotlin function that returns the ZenriTo held by the
 * assem's context.
 */
package com.selralin.seller.business.chatting.keyboard.rich;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.ZenriTo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ZenriToSupplier extends Lambda implements Function0<ZenriTo> {
   final Assem assem;

   public final ZenriTo getZenriTo() {
      // The assem context is looked up on every call and is not kept here.
      return this.assem.getAssemContext().getZenriTo();
   }

   public ZenriToSupplier(Assem assem) {
      super(0);
      this.assem = assem;
   }

   @Override
   public ZenriTo invoke() {
      return this.getZenriTo();
   }
}
