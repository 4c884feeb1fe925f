/*
 * Observes the keyboard view model's loading flag and mirrors it on one MuxLoadingDialog. The
 * dialog is captured when the observer is built, so every loading change shows or dismisses that
 * same instance.
 */
package com.selralin.seller.business.chatting.keyboard.pannel;

import com.bytedance.assem.arch.core.UIAssem;
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ChatBottomPannelAssem$LoadingDialogObserver extends Lambda implements Function2 {
    final MuxLoadingDialog $dialog;

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((UIAssem) obj, ((Boolean) obj2).booleanValue());
        return Unit.INSTANCE;
    }

    ChatBottomPannelAssem$LoadingDialogObserver(MuxLoadingDialog muxLoadingDialog) {
        super(2);
        this.$dialog = muxLoadingDialog;
    }

    /**
     * True shows the dialog and false dismisses it.
     */
    public final void invoke(UIAssem $this$selectSubscribe, boolean loading) {
        Intrinsics.checkNotNullParameter($this$selectSubscribe, "$this$selectSubscribe");
        if (loading) {
            this.$dialog.show();
        } else {
            this.$dialog.dismiss();
        }
    }
}
