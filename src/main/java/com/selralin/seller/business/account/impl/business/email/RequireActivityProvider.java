/*
 * Returns the FragmentActivity hosting the captured fragment. It resolves the activity at invoke
 * time rather than at construction, so it can be created before the fragment is attached.
 */
package com.selralin.seller.business.account.impl.business.email;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RequireActivityProvider extends Lambda<FragmentActivity> implements Function0<FragmentActivity> {
   final Fragment fragment;

   public RequireActivityProvider(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final FragmentActivity invoke() {
      // If the fragment is still detached when invoked, requireActivity throws
      // IllegalStateException.
      FragmentActivity activity = this.fragment.requireActivity();
      Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
      return activity;
   }
}
