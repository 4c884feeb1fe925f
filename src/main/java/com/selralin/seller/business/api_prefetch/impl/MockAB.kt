/*
 * Declares a local settings interface, stored under "MockAB", with two fixed flags and one
 * bucketed boolean.
 */
package com.selralin.seller.business.api_prefetch.impl

import com.bytedance.news.common.settings.api.annotation.ILocalSettings
import settingsannotation.SettingsStorageKey

@SettingsStorageKey(storageKey = "MockAB")
interface MockAB: ILocalSettings {
    fun v0Enable(): Boolean

    fun v1Disable(): Boolean

    fun getValue(): Boolean
}
