@file:JvmName("AppInfo")

package app.log

import app.settings.BtmSettings
import bcm.config.BcmConfigManager

/**
 * Returns the config manager tag unchanged.
 */
fun channelName(): String = BcmConfigManager.getTag()

/**
 * Reads the settings field eventAllowlist, not an actual host name.
 */
fun hostName(): String = BtmSettings.getSettings().eventAllowlist
