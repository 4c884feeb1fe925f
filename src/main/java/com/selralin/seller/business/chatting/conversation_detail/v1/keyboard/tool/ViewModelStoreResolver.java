/*
 * Finds the FragmentActivity hosting an Assem and returns that activity's ViewModelStore, so view
 * models obtained through it are kept at activity scope. The lookup runs again on every invoke
 * call, not once at construction, so it reflects the activity the Assem has at call time.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.tool;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.extensions.AssemExtensions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreResolver extends Lambda implements Function0 {
   final Assem $assem;

   public ViewModelStoreResolver(Assem assem) {
      super(0);
      this.$assem = assem;
   }

   public final ViewModelStore getViewModelStore() {
      FragmentActivity activity = AssemExtensions.findActivity((LifecycleOwner)this.$assem);
      // Without a hosting activity there is no store to return, so this throws
      // IllegalArgumentException.
      if (activity == null) {
         throw new IllegalArgumentException("Required value was null.".toString());
      } else {
         ViewModelStore viewModelStore = activity.getViewModelStore();
         return viewModelStore;
      }
   }

   @Override
   public Object invoke() {
      return this.getViewModelStore();
   }
}
