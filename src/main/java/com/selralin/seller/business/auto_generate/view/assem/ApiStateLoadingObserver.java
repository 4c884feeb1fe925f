/*
 * Drives a loading dialog from the API state. PageStateAssem builds this observer around the one
 * dialog it owns, then calls it with the assem and each selected apiState value. API_LOADING shows
 * the dialog, and the init, failed and success states hide it.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.arch.view.UIContentAssem;
import com.bytedance.i18n.magellan.mux_business.loading.MuxLoadingDialog;
import com.selralin.seller.business.auto_generate.viewmodel.ApiState;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class ApiStateLoadingObserver extends Lambda implements Function2 {
    final MuxLoadingDialog $dialog;

    ApiStateLoadingObserver(MuxLoadingDialog muxLoadingDialog) {
        super(2);
        this.$dialog = muxLoadingDialog;
    }

    @Override
    public Object invoke(Object uIAssem, Object apiState) {
        onApiStateChanged((UIContentAssem) uIAssem, (ApiState) apiState);
        return Unit.INSTANCE;
    }

    public final void onApiStateChanged(UIContentAssem uIAssem, ApiState apiState) {
        // Both arguments are checked first, so a null assem or state throws before the dialog is
        // touched.
        Intrinsics.checkNotNullParameter(uIAssem, "$this$selectSubscribe");
        Intrinsics.checkNotNullParameter(apiState, "apiState");
        switch (apiState) {
            case API_LOADING:
                this.$dialog.show();
                break;
            case API_INIT:
            case API_FAILED:
            case API_SUCCESS:
                this.$dialog.hide();
                break;
            // Values without a case fall here and leave the dialog as it is.
            default:
                break;
        }
    }
}
