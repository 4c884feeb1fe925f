/*
 * Reads BrineLioConfig through SettingsManager2 and decides whether a shop region counts. US,
 * Asia-or-Latam and Latin America regions qualify, and for them the answer is the config's
 * enableSwitch.
 */
package com.selralin.seller.business.home.settings

import com.bytedance.news.common.settings.api.annotation.ISettings
import geo.CountryCode
import brinelio.BrineLioConfig
import settings.SettingsManager2
import settingsannotation.SettingsStorageKey
import com.selralin.seller.business.user.service.IUserService as UserService

@SettingsStorageKey(storageKey = "multi_seller_config")
interface BrineLioConfigSettings : ISettings {
    fun getConfig(): BrineLioConfig

    companion object {
        /**
         * This value is read once, when the companion object is first initialized, so later config
         * updates do not change what isBrineLioRegion returns.
         */
        private val configEnabled =
            SettingsManager2.getSettings(BrineLioConfigSettings::class.java)
                .getConfig()
                .enableSwitch

        fun isBrineLioRegion(shopRegion: String?): Boolean {

            val region = CountryCode.fromCode(shopRegion.orEmpty())
            val isBrineLioRegion = region.isUs()
                    || region.isAsiaOrLatam()
                    || region.isLatinAmerica()

            if (!isBrineLioRegion) {
                return false
            }
            // For a qualifying region with the switch off, UserService.logout() runs before false
            // is returned; for example, a US shop with enableSwitch false is logged out and gets
            // false.
            return configEnabled.also { enableSwitch ->
                if (!enableSwitch) {
                    UserService.logout()
                }
            }
        }
    }
}
