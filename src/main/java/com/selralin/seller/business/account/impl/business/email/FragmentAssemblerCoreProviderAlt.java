/*
 * Each invoke resolves, through the Assembler of the host activity, the AssemComponentProvider
 * whose key is the captured fragment.
 */
package com.selralin.seller.business.account.impl.business.email;

import androidx.fragment.app.Fragment;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemComponentProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Looks up the fragment-scoped AssemComponentProvider through the activity's Assembler.
 */
public final class FragmentAssemblerCoreProviderAlt extends Lambda<AssemComponentProvider> implements Function0<AssemComponentProvider> {
   final Fragment fragment;

   public FragmentAssemblerCoreProviderAlt(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final AssemComponentProvider invoke() {
      // invoke must run while the fragment is attached, or requireActivity throws
      // IllegalStateException. The fragment, not its activity, goes to providerOf.
      return Assembler.Companion.of(this.fragment.requireActivity()).providerOf(this.fragment);
   }
}
