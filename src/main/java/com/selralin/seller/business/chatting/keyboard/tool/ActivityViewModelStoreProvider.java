/*
 * Supplies, as a no-argument Kotlin function, the ViewModelStore of the activity that hosts the
 * given Assem, so view models built with it live in that activity's store. invoke delegates to
 * getViewModelStore, which looks up the activity through AssemExtensions on every call and throws
 * IllegalArgumentException when none is found.
 */
package com.selralin.seller.business.chatting.keyboard.tool;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreProvider extends Lambda implements Function0 {
   final Assem assem;

   public ActivityViewModelStoreProvider(Assem assem) {
      super(0);
      this.assem = assem;
   }

   public final ViewModelStore getViewModelStore() {
      FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner)this.assem);
      if (activity != null) {
         ViewModelStore viewModelStore = activity.getViewModelStore();
         Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireNotNull(activityF\u2026der(this)).viewModelStore");
         return viewModelStore;
      } else {
         // Reached when findActivity returns null, for example when the Assem has no host
         // activity; the exception propagates to whoever invokes this provider.
         throw new IllegalArgumentException("Required value was null.".toString());
      }
   }

   @Override
   public Object invoke() {
      return this.getViewModelStore();
   }
}
