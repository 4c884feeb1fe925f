/*
 * A one-argument callback that shows the captured loading dialog when invoked with a subscriber
 * receiver. The receiver is only null-checked and never otherwise used, and invoke always returns
 * Unit.
 */
package com.selralin.seller.business.account.impl.business.email;

import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog;
import com.bytedance.assem.arch.viewModel.IVMSubscriber;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ShowLoadingSubscriber extends Lambda implements Function1 {
   /**
    * The dialog is supplied by the caller. This callback only shows it, and
    * HideLoadingFinishSubscriber hides it.
    */
   final MuxLoadingDialog $dialog;

   ShowLoadingSubscriber(MuxLoadingDialog dialog) {
      super(1);
      this.$dialog = dialog;
   }

   public final void showLoading(IVMSubscriber $this$asyncSubscribe) {
      Intrinsics.checkNotNullParameter($this$asyncSubscribe, "$this$asyncSubscribe");
      // Every invoke calls show, with no check of whether the dialog is already visible.
      this.$dialog.show();
   }

   @Override
   public Object invoke(Object o) {
      // The arity-1 bridge casts to IVMSubscriber, so any other argument type throws
      // ClassCastException.
      this.showLoading((IVMSubscriber) o);
      return Unit.INSTANCE;
   }
}
