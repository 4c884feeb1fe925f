/*
 * Records a log_out_cancel analytics event for the log-out confirm page and returns true on every
 * call.
 */
package com.selralin.seller.business.setting.setting

internal class LogOutCancelAction(private final val fragment: SettingDynamicFragment) : Function0<Boolean> {
    public override fun invoke(): Boolean {
        fragment.analytics
                .event("log_out_cancel",
                        mapOf("page_name" to "log_out_confirm_page"))
                .send()
        return true
    }
}
