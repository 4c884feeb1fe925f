/*
 * Looks up the assembler node for the activity that hosts a captured fragment. It is used in the
 * activity-scoped branch of EmoticonsListFragment.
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

public final class ActivityAssemblerProvider extends Lambda implements Function0 {
   final Fragment $fragment;

   public ActivityAssemblerProvider(Fragment fragment) {
      super(0);
      this.$fragment = fragment;
   }

   @Override
   public Object invoke() {
      return this.getActivityAssembler();
   }

   public final AssemblerNode getActivityAssembler() {
      Assembler.Companion companion = Assembler.Companion;
      // requireActivity throws while the fragment is detached. The Assembler registry is fetched
      // for that activity, and the node is then taken for getActivity(), which is the same
      // activity once the fragment is attached.
      FragmentActivity activity = this.$fragment.requireActivity();
      Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
      return companion.get(activity).nodeOf((LifecycleOwner)this.$fragment.getActivity());
   }
}
