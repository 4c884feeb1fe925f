/*
 * Two-argument callback that mirrors the chat keyboard loading flag onto one MuxLoadingDialog. A
 * true value shows the dialog and a false value dismisses it.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel;

import com.bytedance.assem.arch.core.UIAssem;
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class LoadingDialogSubscriber extends Lambda implements Function2 {
    /**
     * The dialog is created in ChatBottomPannelAssem.onViewCreated and reused for every loading
     * change of that view.
     */
    final MuxLoadingDialog $dialog;

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The first argument, the subscribing UIAssem, is passed through but not used. The second
        // is unboxed to a primitive boolean.
        setLoadingVisible((UIAssem) obj, ((Boolean) obj2).booleanValue());
        return Unit.INSTANCE;
    }

    public final void setLoadingVisible(UIAssem $this$selectSubscribe, boolean loading) {
        if (loading) {
            this.$dialog.show();
        } else {
            this.$dialog.dismiss();
        }
    }

    LoadingDialogSubscriber(MuxLoadingDialog muxLoadingDialog) {
        super(2);
        this.$dialog = muxLoadingDialog;
    }
}
