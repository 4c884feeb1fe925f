/*
 * The provider is found lazily on each invoke. The activity both selects the Assembler and serves
 * as the providerOf key, while the fragment serves only to reach it.
 */
package com.selralin.seller.business.account.impl.business.email;

import androidx.fragment.app.Fragment;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemComponentProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Resolves the AssemComponentProvider scoped to the hosting activity rather than to the fragment.
 */
public final class FragmentAssemblerCoreActivityProvider extends Lambda<AssemComponentProvider> implements Function0<AssemComponentProvider> {
   final Fragment fragment;

   public FragmentAssemblerCoreActivityProvider(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final AssemComponentProvider invoke() {
      // The first call throws IllegalStateException for a detached fragment. getActivity then
      // supplies the same host again as the key.
      return Assembler.Companion.of(this.fragment.requireActivity()).providerOf(this.fragment.getActivity());
   }
}
