/*
 * Declares the settings contract read under the invited_only_regions storage key, returning a
 * string list, with a nested class whose fallback is an empty list.
 */
package com.selralin.seller.business.account.impl.business.config

import com.bytedance.news.common.settings.api.annotation.ISettings
import settingsannotation.SettingsStorageKey

@SettingsStorageKey(storageKey = "invited_only_regions")
interface InvitationCodeConfig:ISettings {
    fun invitationCountry():List<String>

    /** Supplies the value used when nothing usable is stored. */
    class InvitationCodeDefaults {
        fun defaultInvitationCountry():List<String>{
            return listOf()
        }
    }
}
