/*
 * Lazily resolves the AssemblerScope of the activity that hosts the given Assem, exposed as a
 * Function0 whose invoke calls getAssemblerScope. Each call finds the activity through
 * AssemExtensions, then asks Assembler for the scope tied to that activity; a missing activity
 * raises IllegalArgumentException.
 */
package com.selralin.seller.business.chatting.keyboard.tool;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerScope;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityAssemblerScopeProvider extends Lambda implements Function0 {
   final Assem assem;

   public ActivityAssemblerScopeProvider(Assem assem) {
      super(0);
      this.assem = assem;
   }

   public final AssemblerScope getAssemblerScope() {
      FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner)this.assem);
      if (activity != null) {
         // The activity itself, not the Assem, is passed as the owner for the scope lookup.
         return Assembler.Companion.get(activity).getScope((LifecycleOwner)activity);
      } else {
         throw new IllegalArgumentException("Required value was null.".toString());
      }
   }

   @Override
   public Object invoke() {
      return this.getAssemblerScope();
   }
}
