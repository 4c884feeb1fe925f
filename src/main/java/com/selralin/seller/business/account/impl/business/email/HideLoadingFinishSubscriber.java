/*
 * A two-argument callback that receives a subscriber receiver and a result map, then hides the
 * captured loading dialog and finishes the activity hosting the captured fragment. invoke is the
 * untyped entry point: it casts both arguments, delegates, and returns Unit.
 */
package com.selralin.seller.business.account.impl.business.email;

import android.app.Activity;

import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog;
import com.bytedance.assem.arch.viewModel.IVMSubscriber;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class HideLoadingFinishSubscriber extends Lambda implements Function2 {
   final MuxLoadingDialog $dialog;
   final EmailSendCodeFragment $fragment;

   HideLoadingFinishSubscriber(MuxLoadingDialog dialog, EmailSendCodeFragment fragment) {
      super(2);
      this.$dialog = dialog;
      this.$fragment = fragment;
   }

   /**
    * Both arguments are null-checked, but neither is read afterwards, so the contents of the map
    * do not matter.
    */
   public final void hideLoadingAndFinish(IVMSubscriber $this$asyncSubscribe, Map<String, String> it) {
      Intrinsics.checkNotNullParameter($this$asyncSubscribe, "$this$asyncSubscribe");
      Intrinsics.checkNotNullParameter(it, "it");
      (this.$dialog).hide();
      Activity activity = (this.$fragment).getActivity();
      // getActivity returns null once the fragment is detached. In that case only the dialog is
      // hidden and no activity is finished.
      if(activity != null) {
         activity.finish();
      }

   }

   @Override
   public Object invoke(Object receiver, Object result) {
      // If the arguments are not an IVMSubscriber and a Map, these casts throw ClassCastException.
      this.hideLoadingAndFinish((IVMSubscriber)receiver, (Map)result);
      return Unit.INSTANCE;
   }
}
