/*
 * Drives a MuxLoadingDialog from a boolean loading flag: true shows it and false hides it. Each
 * value is applied when it arrives, and no state is kept apart from the dialog.
 */
package com.selralin.seller.business.account.impl.business.register;

import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog;
import app.viewproxy.ProxyRenderState;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class LoadingDialogToggle extends Lambda implements Function2 {
    final MuxLoadingDialog $dialog;

    public final void onLoadingChanged(ProxyRenderState subscriber, boolean z) {
        Intrinsics.checkNotNullParameter(subscriber, "$this$selectSubscribe");
        if (z) {
            this.$dialog.show();
        } else {
            this.$dialog.hide();
        }
    }

    LoadingDialogToggle(MuxLoadingDialog muxLoadingDialog) {
        super(2);
        this.$dialog = muxLoadingDialog;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        onLoadingChanged((ProxyRenderState) obj, ((Boolean) obj2).booleanValue());
        return Unit.INSTANCE;
    }
}
