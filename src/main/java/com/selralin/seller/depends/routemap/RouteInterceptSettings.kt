/*
 * Declares the settings entry stored under key router_Intercept, whose value is read as an
 * InterceptConfig.
 */
package com.selralin.seller.depends.routemap

import com.bytedance.news.common.settings.api.annotation.ISettings
import route.rewrite.InterceptConfig
import settingsannotation.SettingsStorageKey

@SettingsStorageKey(storageKey = "router_Intercept")
interface RouteInterceptSettings: ISettings {
  fun getInterceptConfig(): InterceptConfig
}
