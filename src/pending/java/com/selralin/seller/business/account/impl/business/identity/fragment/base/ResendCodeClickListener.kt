package com.selralin.seller.business.account.impl.business.identity.fragment.base

import analytics.events.PageEventTracker
import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import account.login2.LoginParamsHolder

class ResendCodeClickListener(delay: Long, private val fragment: BaseVerifyFragment2) : DebouncedClickListener(delay) {
    /**
     * Only a non-null view counts; the resend event is reported before the code request, so
     * tracking happens even if requesting fails.
     */
    override fun onDebouncedClick(view: View?) {
        if (view != null) {
            PageEventTracker.reportEvent(LoginParamsHolder.getParams(), "phone_resend_code").send();
            this.fragment.requestCode();
        }
    }
}
