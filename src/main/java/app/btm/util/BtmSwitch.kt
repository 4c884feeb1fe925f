package app.btm.util

import app.settings.BtmSettings
import logger.BtmLogger

/**
 * BTM 总开关：commonConfig().btmEnable() == 1 时视为开启。
 */
object BtmSwitch {
    /**
     * Any value other than 1, including 0 or an unknown code, counts as disabled.
     */
    fun isEnabled(): Boolean = BtmSettings.settings.commonConfig().btmEnable() == 1

    /** Whether BTM's logs are written: a printer is set and the logger is not silenced. */
    fun isLogEnabled(): Boolean = BtmLogger.printer != null && !BtmLogger.silenced
}
