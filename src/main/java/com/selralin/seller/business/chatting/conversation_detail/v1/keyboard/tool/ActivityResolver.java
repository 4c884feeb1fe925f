/*
 * Looks up the FragmentActivity that hosts an Assem each time it is invoked, and fails instead of
 * returning null. It is exposed as a Kotlin no-argument function so callers can put off the lookup
 * until they need it.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.tool;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityResolver extends Lambda implements Function0 {
   final Assem $assem;

   public final FragmentActivity getActivity() {
      FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner)this.$assem);
      // An Assem that is not attached to any activity ends here with an IllegalArgumentException
      // rather than a null result.
      if (activity == null) {
         throw new IllegalArgumentException("Required value was null.".toString());
      } else {
         return activity;
      }
   }

   public ActivityResolver(Assem assem) {
      super(0);
      this.$assem = assem;
   }

   @Override
   public Object invoke() {
      return this.getActivity();
   }
}
