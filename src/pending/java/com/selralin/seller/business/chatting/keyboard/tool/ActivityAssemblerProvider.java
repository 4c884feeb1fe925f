/*
 * Lazily resolves the AssemblerNode of the activity that hosts the given Assem, exposed as a
 * Function0 whose invoke calls getAssemblerNode. The activity is found again through
 * AssemExtensions on each call, then Assembler looks up the node for that activity; a missing
 * activity raises IllegalArgumentException.
 */
package com.selralin.seller.business.chatting.keyboard.tool;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerNode;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityAssemblerProvider extends Lambda implements Function0 {
   final Assem assem;

   public ActivityAssemblerProvider(Assem assem) {
      super(0);
      this.assem = assem;
   }

   public final AssemblerNode getAssemblerNode() {
      FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner)this.assem);
      if (activity != null) {
         // The activity itself, not the Assem, is passed as the owner for the lookup.
         return Assembler.Companion.get(activity).getNode((LifecycleOwner)activity);
      } else {
         throw new IllegalArgumentException("Required value was null.".toString());
      }
   }

   @Override
   public Object invoke() {
      return this.getAssemblerNode();
   }
}
