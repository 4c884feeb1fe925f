package review.popup

import com.selralin.seller.business.jalsavan.impl.setting.SettingPraisePopupConfig
import monitor.Task2
import review.popup.PraisePopupStore.keva
import review.popup.PraisePopupStore.launchTimesKey
import settings.SettingsManager2

/**
 * app启动时记录 App Launch Times
 */
class PraisePopupLaunchTracker : Task2 {

    /**
     * Keeps a rolling list of launch timestamps capped at minLaunchTimes entries; each launch
     * appends now and drops the oldest entries while over the cap, e.g. cap 3 with 3 stored gives 4, then
     * back to 3.
     */
    override fun run() {
        val praisePopupConfig =
            SettingsManager2.getSetting(SettingPraisePopupConfig::class.java).praisePopupConfig
        val oldLaunchTimes =
            keva.getStringArray(
                launchTimesKey,
                emptyArray()
            ).toMutableList()
        oldLaunchTimes.add(System.currentTimeMillis().toString())
        while (oldLaunchTimes.isNotEmpty() && oldLaunchTimes.size > praisePopupConfig.minLaunchTimes()) {
            oldLaunchTimes.removeAt(0)
        }
        keva.storeStringArray(
            launchTimesKey,
            oldLaunchTimes.toTypedArray()
        )
    }
}
