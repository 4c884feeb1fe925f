package app.seller.timezone

import settings.SettingsManager2
import app.user.CommonDataListener
import seller.AppCommonData
import java.util.TimeZone

/**
 * Applies the seller's timezone from the common data as the process default.
 */
class SellerTimezoneInitializer : CommonDataListener {

    /**
     * Returns without changes when any link in the seller timezone chain is null.
     */
    override fun onCommonDataChanged(commonData: AppCommonData?) {
        val timeZoneId = commonData
            ?.seller
            ?.timezone
            ?.name ?: return

        // TimeZone.getTimeZone falls back to GMT for an unknown ID, so a bad name still sets a
        // default and marks it synced.
        TimeZone.setDefault(TimeZone.getTimeZone(timeZoneId))

        // Mark the timezone as synced
        SettingsManager2.setTimezoneSynced(true)
    }
}
