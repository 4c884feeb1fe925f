/*
 * Declares the integer setting under "sandbox_sdk_launch_refactor", its -1 default provider, and a
 * helper that reads it through SettingsManager.
 */
package com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment

import com.bytedance.news.common.settings.api.annotation.ISettings
import settingsannotation.SettingsStorageKey
import com.bytedance.news.common.settings.SettingsManager

@SettingsStorageKey(storageKey = "sandbox_sdk_launch_refactor")
interface PnsSandboxLaunchRefactorSettings : ISettings {
    val value: Int

    class DefaultValueProvider {
        /**
         * The $$Impl getter returns this whenever storage is null or lacks the key.
         */
        fun provideDefault(): Int = -1
    }

    companion object {
        /**
         * Reads value from whatever instance SettingsManager.obtain returns for this interface.
         */
        fun readValue() = SettingsManager.obtain(PnsSandboxLaunchRefactorSettings::class.java).value
    }
}
