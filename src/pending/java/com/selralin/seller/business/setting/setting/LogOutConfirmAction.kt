/*
 * Sends a log_out_confirm analytics event, then starts LogOutTask on the fragment's lifecycleScope
 * with the main dispatcher. It returns true at once, without waiting for that task to finish.
 */
package com.selralin.seller.business.setting.setting

import androidx.lifecycle.lifecycleScope
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch

internal class LogOutConfirmAction(
    private final val fragment: SettingDynamicFragment) : Function0<Boolean> {
    public override fun invoke(): Boolean {
        fragment.analytics
                .event("log_out_confirm",
                        mapOf("page_name" to "log_out_confirm_page"))
                .send()
        fragment.lifecycleScope.launch(ExecutorDispatchers.getMainDispatcher(),
                block = LogOutTask(fragment))
        return true
    }
}
