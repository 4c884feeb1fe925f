package com.selralin.seller.business.account.impl.business.email;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Presents the captured fragment as a Function0 that returns that exact instance on every invoke.
 */
public final class FragmentProviderAlt extends Lambda<Fragment> implements Function0<Fragment> {
   final Fragment fragment;

   public FragmentProviderAlt(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final Fragment invoke() {
      return this.fragment;
   }
}
