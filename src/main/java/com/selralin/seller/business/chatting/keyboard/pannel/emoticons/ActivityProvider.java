/*
 * Supplies the activity that hosts a captured fragment. The activity-scoped branch of
 * EmoticonsListFragment uses it as the view-model owner.
 */
package com.selralin.seller.business.chatting.keyboard.pannel.emoticons;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityProvider extends Lambda implements Function0 {
   final Fragment $fragment;

   public ActivityProvider(Fragment fragment) {
      super(0);
      this.$fragment = fragment;
   }

   @Override
   public Object invoke() {
      return this.getHostActivity();
   }

   /**
    * requireActivity throws IllegalStateException while the fragment is not attached, so this must
    * only be invoked after attachment.
    */
   public final FragmentActivity getHostActivity() {
      FragmentActivity activity = this.$fragment.requireActivity();
      Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
      return activity;
   }
}
