/*
 * Returns the captured fragment's own ViewModelStore, which is the store used in the
 * fragment-scoped branch of EmoticonsListFragment. A view model created through it is therefore
 * tied to that fragment and not to its activity.
 */
package com.selralin.seller.business.chatting.keyboard.pannel.emoticons;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
   final Fragment $fragment;

   public ViewModelStoreProvider(Fragment fragment) {
      super(0);
      this.$fragment = fragment;
   }

   @Override
   public Object invoke() {
      return this.getViewModelStore();
   }

   public final ViewModelStore getViewModelStore() {
      ViewModelStore store = this.$fragment.getViewModelStore();
      Intrinsics.checkExpressionValueIsNotNull(store, "this.viewModelStore");
      return store;
   }
}
