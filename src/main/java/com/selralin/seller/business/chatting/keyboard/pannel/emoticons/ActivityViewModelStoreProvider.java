/*
 * Returns the ViewModelStore of the activity that hosts a captured fragment. In the
 * activity-scoped branch of EmoticonsListFragment, this keeps the chat keyboard view model in the
 * activity's store rather than the fragment's, so it lives as long as the activity.
 */
package com.selralin.seller.business.chatting.keyboard.pannel.emoticons;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreProvider extends Lambda implements Function0 {
   final Fragment $fragment;

   public ActivityViewModelStoreProvider(Fragment fragment) {
      super(0);
      this.$fragment = fragment;
   }

   @Override
   public Object invoke() {
      return this.getActivityViewModelStore();
   }

   public final ViewModelStore getActivityViewModelStore() {
      // Throws if the fragment is not yet attached to an activity.
      FragmentActivity activity = this.$fragment.requireActivity();
      Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
      ViewModelStore store = activity.getViewModelStore();
      Intrinsics.checkExpressionValueIsNotNull(store, "requireActivity().viewModelStore");
      return store;
   }
}
