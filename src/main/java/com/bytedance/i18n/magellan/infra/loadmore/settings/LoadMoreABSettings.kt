/*
 * Settings interface for the load-more experiment flag, stored under loadMore_ab_key.
 * isLoadMoreEnabled reads the flag through SettingsManager2, and DefaultFlagProvider supplies
 * false when no value is stored.
 */
package com.bytedance.i18n.magellan.infra.loadmore.settings

import com.bytedance.news.common.settings.api.annotation.ISettings
import settingsannotation.SettingsStorageKey
import settings.SettingsManager2

@SettingsStorageKey(storageKey = "loadMore_ab_key")
interface LoadMoreABSettings: ISettings {
    fun enableLoadMore(): Boolean

    companion object {
        fun isLoadMoreEnabled() = SettingsManager2.getSettings(LoadMoreABSettings::class.java).enableLoadMore()
    }

    class DefaultFlagProvider {
        fun getDefault() = false
    }
}
