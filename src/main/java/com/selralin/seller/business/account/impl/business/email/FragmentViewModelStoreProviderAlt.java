/*
 * Supplies the view-model store that belongs to the captured fragment itself, read on every invoke
 * rather than stored once.
 */
package com.selralin.seller.business.account.impl.business.email;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentViewModelStoreProviderAlt extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
   final Fragment fragment;

   public FragmentViewModelStoreProviderAlt(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final ViewModelStore invoke() {
      // This getter throws IllegalStateException for a fragment not yet attached to a fragment
      // manager, so invoke must wait until attachment.
      ViewModelStore viewModelStore = (this.fragment).getViewModelStore();
      Intrinsics.checkNotNullExpressionValue(viewModelStore, "this.viewModelStore");
      return viewModelStore;
   }
}
