/*
 * The lookup happens on each invoke, not at construction, and the fragment serves only as the way
 * to reach its activity.
 */
package com.selralin.seller.business.account.impl.business.email;

import androidx.fragment.app.Fragment;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Resolves the AssemblerComponent for the activity, not for the fragment itself.
 */
public final class FragmentAssemblerActivityProvider extends Lambda<AssemblerComponent> implements Function0<AssemblerComponent> {
   final Fragment fragment;

   public FragmentAssemblerActivityProvider(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final AssemblerComponent invoke() {
      // requireActivity fails with IllegalStateException if the fragment is detached. The activity
      // is then read a second time and passed as the componentOf key.
      return Assembler.Companion.of(this.fragment.requireActivity()).componentOf(this.fragment.getActivity());
   }
}
