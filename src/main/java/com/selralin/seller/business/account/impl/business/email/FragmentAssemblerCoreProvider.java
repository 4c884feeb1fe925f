/*
 * On each invoke, this finds the host activity's Assembler and asks it for the provider keyed by
 * the fragment itself.
 */
package com.selralin.seller.business.account.impl.business.email;

import androidx.fragment.app.Fragment;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemComponentProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Resolves the AssemComponentProvider bound to this fragment from the activity-level Assembler.
 */
public final class FragmentAssemblerCoreProvider extends Lambda<AssemComponentProvider> implements Function0<AssemComponentProvider> {
   final Fragment fragment;

   public FragmentAssemblerCoreProvider(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final AssemComponentProvider invoke() {
      // The key here is the fragment. FragmentAssemblerCoreActivityProvider passes the activity
      // instead, and that is the only difference between them. requireActivity throws
      // IllegalStateException when the fragment is detached.
      return Assembler.Companion.of(this.fragment.requireActivity()).providerOf(this.fragment);
   }
}
