/*
 * Finds the Assem's FragmentActivity, obtains the Assembler for it, and returns the fragment
 * binder that this Assembler gives for the activity. The result is packaged as a Kotlin
 * no-argument function, and every invoke call performs the whole lookup again.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.tool;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemComponentProvider;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplier of the activity-level AssemComponentProvider, which differs from AssemProvider2
 * because it goes through the activity's Assembler instead of the Assem host.
 */
public final class AssemblerResolver extends Lambda implements Function0 {
   final Assem $assem;

   public final AssemComponentProvider getAssemblerProvider() {
      FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner)this.$assem);
      // Throws IllegalArgumentException when the Assem is not attached to any activity, because
      // Assembler.of needs one.
      if (activity == null) {
         throw new IllegalArgumentException("Required value was null.".toString());
      } else {
         Assembler assembler = Assembler.Companion.of(activity);
         // Passes the activity itself as the LifecycleOwner, the same object that Assembler.of was
         // given.
         return assembler.getFragmentBinder((LifecycleOwner)activity);
      }
   }

   public AssemblerResolver(Assem assem) {
      super(0);
      this.$assem = assem;
   }

   @Override
   public Object invoke() {
      return this.getAssemblerProvider();
   }
}
