/*
 * Implements SettingsService by casting tClass to Class<T> without a runtime check. It delegates
 * to ABTestManager.getSettingValue with both trailing flags fixed to true.
 */
package com.bytedance.ixnevik.common.impl.settings

import com.bytedance.ixnevik.common.interfaces.SettingsService
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl
import abtest.ABTestManager

@ServiceImpl
class ABTestSettingsService : SettingsService {
    override fun <T> getSetting(key: String?, tClass: Class<*>, defaultValue: T): T {
        return ABTestManager.getSettingValue(
            key, tClass as Class<T>,
            defaultValue, true,
            true
        )
    }
}
