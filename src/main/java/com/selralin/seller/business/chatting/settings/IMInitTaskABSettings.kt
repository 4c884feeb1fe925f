/*
 * Declares the init-task A/B setting, a factory for its default bean, and a companion gate that
 * reads the bean's isNew once and keeps it.
 */
package com.selralin.seller.business.chatting.settings

import com.bytedance.news.common.settings.api.annotation.ISettings
import app.imconfig.IMInitTaskABBean as ImInitTaskAbBean
import settings.SettingsManager2
import settingsannotation.SettingsStorageKey

@SettingsStorageKey(storageKey = "im_init_task_ab")
interface IMInitTaskABSettings : ISettings {


    fun getABResult(): ImInitTaskAbBean

    class DefaultABResultFactory {
        fun createDefaultABResult(): ImInitTaskAbBean {
            // Built with false and used for every fallback in getABResult.
            return ImInitTaskAbBean(false)
        }
    }

    companion object {
        @Volatile
        private var cachedEnabled: Boolean? = null

        private fun fetchEnabled(): Boolean {
            return SettingsManager2.getSettings(IMInitTaskABSettings::class.java)
                .getABResult().isNew
        }

        /**
         * The first result is kept for the life of the process. Concurrent first calls may each
         * run fetchEnabled, and the last write is the one kept.
         */
        fun isEnabled(): Boolean {
            var value = cachedEnabled
            if (value == null) {
                value = fetchEnabled()
                cachedEnabled = value
            }
            return value
        }
    }
}
