/*
 * Wraps a stored Assem as a zero-argument Kotlin function that returns the assem's ViewModelStore.
 */
package com.selralin.seller.business.chatting.keyboard.rich;

import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreSupplier extends Lambda implements Function0<ViewModelStore> {
   final Assem assem;

   public final ViewModelStore getViewModelStore() {
      return this.assem.getViewModelStore();
   }

   public ViewModelStoreSupplier(Assem assem) {
      super(0);
      this.assem = assem;
   }

   @Override
   public ViewModelStore invoke() {
      // Delegates to the getter, so each call asks the assem for its store again.
      return this.getViewModelStore();
   }
}
