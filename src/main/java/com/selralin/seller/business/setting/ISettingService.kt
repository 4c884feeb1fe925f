package com.selralin.seller.business.setting

/** Settings that follow the user: the app's language and the settings data fetched for the user. */
interface ISettingService {
    /** Switches to a supported language tag; false when the tag can't be used or is current. */
    fun switchLocale(newLocale: String): Boolean

    /** Fetches the user's settings data again. */
    fun refreshSettingData()
}
