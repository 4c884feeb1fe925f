/*
 * Returns the assembler scope that belongs to the host activity of a captured fragment. This is
 * the scope handed to AssemVMLazy in the activity-scoped branch of EmoticonsListFragment.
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

public final class ActivityAssemblerScopeProvider extends Lambda implements Function0 {
   final Fragment $fragment;

   public ActivityAssemblerScopeProvider(Fragment fragment) {
      super(0);
      this.$fragment = fragment;
   }

   @Override
   public Object invoke() {
      return this.getActivityAssemblerScope();
   }

   public final AssemblerScope getActivityAssemblerScope() {
      Assembler.Companion companion = Assembler.Companion;
      // The registry comes from the required activity, which throws if the fragment is detached.
      // The scope is then looked up for getActivity(), the same activity once that check has
      // passed.
      FragmentActivity activity = this.$fragment.requireActivity();
      Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
      return companion.get(activity).scopeOf((LifecycleOwner)this.$fragment.getActivity());
   }
}
