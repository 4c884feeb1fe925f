/*
 * Returns the assembler scope of the captured fragment, taken from the host activity's Assembler
 * registry. It serves the fragment-scoped branch of EmoticonsListFragment.
 */
package com.selralin.seller.business.chatting.keyboard.pannel.emoticons;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AssemblerScopeProvider extends Lambda implements Function0 {
   final Fragment $fragment;

   public AssemblerScopeProvider(Fragment fragment) {
      super(0);
      this.$fragment = fragment;
   }

   @Override
   public Object invoke() {
      return this.getAssemblerScope();
   }

   public final AssemblerScope getAssemblerScope() {
      Assembler.Companion companion = Assembler.Companion;
      // The fragment must be attached, because requireActivity throws otherwise, even though the
      // scope is looked up for the fragment and not the activity.
      FragmentActivity activity = this.$fragment.requireActivity();
      Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
      return companion.get(activity).scopeOf((LifecycleOwner)this.$fragment);
   }
}
