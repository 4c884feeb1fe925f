package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.arch.core.UIAssem;
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog;
import com.selralin.seller.business.auto_generate.viewmodel.ApiState;

import q.g.a.m_2;
import q.g.b.p_2;
import q.g.b.q_2;
import q.w_2;

/**
 * Drives the shared loading dialog from the API state: shown only while a request is loading.
 */
final class ApiStateLoadingObserver extends q_2 implements m_2 {
    final MuxLoadingDialog $dialog;

    ApiStateLoadingObserver(MuxLoadingDialog muxLoadingDialog) {
        super(2);
        this.$dialog = muxLoadingDialog;
    }

    @Override
    public Object invoke(Object uIAssem, Object apiState) {
        onApiStateChanged((UIAssem) uIAssem, (ApiState) apiState);
        return w_2.a;
    }

    public final void onApiStateChanged(UIAssem uIAssem, ApiState apiState) {
        p_2.e(uIAssem, "$this$selectSubscribe");
        p_2.e(apiState, "apiState");
        // Every non-loading state hides the dialog, so a failed request never leaves it on screen;
        // any new enum value is ignored and keeps the dialog as it is.
        switch (apiState) {
            case API_LOADING:
                this.$dialog.show();
                break;
            case API_INIT:
            case API_FAILED:
            case API_SUCCESS:
                this.$dialog.hide();
                break;
            default:
                break;
        }
    }
}
