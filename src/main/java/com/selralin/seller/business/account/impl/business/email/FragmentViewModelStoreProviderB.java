/*
 * Each invoke hands back the fragment-scoped view-model store of the captured fragment. That store
 * is separate from the activity's store.
 */
package com.selralin.seller.business.account.impl.business.email;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentViewModelStoreProviderB extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
   final Fragment fragment;

   public FragmentViewModelStoreProviderB(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final ViewModelStore invoke() {
      // Reading the store from a fragment with no fragment manager throws IllegalStateException,
      // so callers must invoke it only after attach.
      ViewModelStore viewModelStore = (this.fragment).getViewModelStore();
      Intrinsics.checkNotNullExpressionValue(viewModelStore, "this.viewModelStore");
      return viewModelStore;
   }
}
