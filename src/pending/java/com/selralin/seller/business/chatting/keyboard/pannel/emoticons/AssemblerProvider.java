/*
 * Returns the assembler node for the captured fragment itself, for use in the fragment-scoped
 * branch. It differs from ActivityAssemblerProvider only in the owner passed to nodeOf.
 */
package com.selralin.seller.business.chatting.keyboard.pannel.emoticons;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerNode;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AssemblerProvider extends Lambda implements Function0 {
   final Fragment $fragment;

   public AssemblerProvider(Fragment fragment) {
      super(0);
      this.$fragment = fragment;
   }

   @Override
   public Object invoke() {
      return this.getAssembler();
   }

   public final AssemblerNode getAssembler() {
      Assembler.Companion companion = Assembler.Companion;
      // The registry is still taken from the host activity, so the fragment must be attached or
      // requireActivity throws.
      FragmentActivity activity = this.$fragment.requireActivity();
      Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
      return companion.get(activity).nodeOf((LifecycleOwner)this.$fragment);
   }
}
