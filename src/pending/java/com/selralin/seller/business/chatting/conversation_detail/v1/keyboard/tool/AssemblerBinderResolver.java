/*
 * Reaches the AssemblerComponent in two steps: it finds the Assem's FragmentActivity, then asks
 * that activity's Assembler for the binder keyed on the activity as LifecycleOwner. Each invoke
 * call repeats both steps, so the result follows whatever activity the Assem is attached to at
 * call time.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.tool;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerComponent;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplier of the activity-level AssemblerComponent for the captured Assem's activity.
 */
public final class AssemblerBinderResolver extends Lambda implements Function0 {
   final Assem $assem;

   public final AssemblerComponent getAssemblerBinder() {
      FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner)this.$assem);
      // A detached Assem has no activity on which to key the Assembler, so an
      // IllegalArgumentException is thrown here.
      if (activity == null) {
         throw new IllegalArgumentException("Required value was null.".toString());
      } else {
         Assembler assembler = Assembler.Companion.of(activity);
         return assembler.getBinder((LifecycleOwner)activity);
      }
   }

   public AssemblerBinderResolver(Assem assem) {
      super(0);
      this.$assem = assem;
   }

   @Override
   public Object invoke() {
      return this.getAssemblerBinder();
   }
}
