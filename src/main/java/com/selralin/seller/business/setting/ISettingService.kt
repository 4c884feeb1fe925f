package com.selralin.seller.business.setting

import app.update3.LocaleSwitcher

/**
 * Settings that follow the user: the app's language and the settings data fetched for the user.
 * Callers also look it up as LocaleSwitcher under the same name.
 */
interface ISettingService : LocaleSwitcher {
    /** Switches to a supported language tag; false when the tag can't be used or is current. */
    override fun switchLocale(newLocale: String): Boolean

    /** Fetches the user's settings data again. */
    fun refreshSettingData()

    /** The settings data is in the user's language: after a language, time zone or login change it is fetched again. */
    override fun resetLocale() = refreshSettingData()
}
