/*
 * Returns the root binder of the host an Assem is attached to, read again on each invoke call and
 * exposed as a Kotlin no-argument function. Unlike the other resolvers here, it involves no
 * activity lookup.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.tool;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemComponentProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemProvider2 extends Lambda implements Function0 {
   final Assem $assem;

   public final AssemComponentProvider getAssembler() {
      return this.$assem.getHost().getRootBinder();
   }

   public AssemProvider2(Assem assem) {
      super(0);
      this.$assem = assem;
   }

   @Override
   public Object invoke() {
      return this.getAssembler();
   }
}
