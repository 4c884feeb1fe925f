/*
 * On each invoke, this takes the Assembler of the fragment's host activity and asks it for the
 * AssemblerHost keyed by the fragment itself.
 */
package com.selralin.seller.business.account.impl.business.email;

import androidx.fragment.app.Fragment;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerHost;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentAssemblerProvider extends Lambda<AssemblerHost> implements Function0<AssemblerHost> {
   final Fragment fragment;

   public FragmentAssemblerProvider(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final AssemblerHost invoke() {
      // requireActivity throws IllegalStateException when the fragment is detached, so invoke must
      // run only after attach.
      return Assembler.Companion.of(this.fragment.requireActivity()).hostOf(this.fragment);
   }
}
