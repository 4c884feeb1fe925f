package com.selralin.seller.business.account.impl.business.email;

import androidx.fragment.app.Fragment;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerCore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Looks up the fragment-scoped AssemblerCore through the activity's Assembler.
 */
public final class FragmentAssemblerCoreProviderAlt extends Lambda<AssemblerCore> implements Function0<AssemblerCore> {
   final Fragment fragment;

   public FragmentAssemblerCoreProviderAlt(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final AssemblerCore invoke() {
      // Must run while the fragment is attached, since requireActivity throws otherwise.
      return Assembler.Companion.of(this.fragment.requireActivity()).coreOf(this.fragment);
   }
}
