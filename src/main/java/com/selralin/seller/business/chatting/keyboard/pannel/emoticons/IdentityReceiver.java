/*
 * One-argument function passed to AssemVMLazy that returns its ViewState argument unchanged, so
 * the view model's state is used exactly as given.
 */
package com.selralin.seller.business.chatting.keyboard.pannel.emoticons;

import com.bytedance.assem.arch.viewModel.ViewState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IdentityReceiver extends Lambda implements Function1 {
   public static final IdentityReceiver INSTANCE = new IdentityReceiver();

   public IdentityReceiver() {
      super(1);
   }

   @Override
   public Object invoke(Object config) {
      return this.identity((ViewState)config);
   }

   public final ViewState identity(ViewState config) {
      // A null argument throws here rather than being passed through.
      Intrinsics.checkParameterIsNotNull(config, "$receiver");
      return config;
   }
}
