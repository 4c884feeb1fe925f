/*
 * Each invoke returns the captured fragment's own view-model store, so view models kept there
 * share the fragment's scope rather than the activity's.
 */
package com.selralin.seller.business.account.impl.business.email;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
   final Fragment fragment;

   public FragmentViewModelStoreProvider(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final ViewModelStore invoke() {
      // Fragment.getViewModelStore throws IllegalStateException while the fragment is not attached
      // to a fragment manager.
      ViewModelStore viewModelStore = (this.fragment).getViewModelStore();
      Intrinsics.checkNotNullExpressionValue(viewModelStore, "this.viewModelStore");
      return viewModelStore;
   }
}
