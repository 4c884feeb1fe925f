package com.selralin.seller.business.account.impl.business.email;

import androidx.fragment.app.Fragment;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Looks up this fragment's AssemblerComponent. The lookup needs the fragment to be attached to an
 * activity.
 */
public final class FragmentAssemblerProviderAlt extends Lambda<AssemblerComponent> implements Function0<AssemblerComponent> {
   final Fragment fragment;

   public FragmentAssemblerProviderAlt(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final AssemblerComponent invoke() {
      // Throws IllegalStateException when called before attach or after detach.
      return Assembler.Companion.of(this.fragment.requireActivity()).componentOf(this.fragment);
   }
}
