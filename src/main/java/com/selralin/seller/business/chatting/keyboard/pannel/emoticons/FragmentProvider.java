/*
 * Returns the captured fragment itself, which the fragment-scoped branch of EmoticonsListFragment
 * uses as the view-model owner. Unlike the activity providers, it does not require the fragment to
 * be attached.
 */
package com.selralin.seller.business.chatting.keyboard.pannel.emoticons;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda implements Function0 {
   final Fragment $fragment;

   public FragmentProvider(Fragment fragment) {
      super(0);
      this.$fragment = fragment;
   }

   @Override
   public Object invoke() {
      return this.getFragment();
   }

   public final Fragment getFragment() {
      return this.$fragment;
   }
}
