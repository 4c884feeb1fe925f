@file:JvmName("AppInfo")

package app.log

import app.settings.BtmSettings
import bcm.config.BcmConfigManager

/**
 * The BCM config's gecko tag, as the chain debug info reports it.
 */
fun channelName(): String = BcmConfigManager.tag

/**
 * The BTM settings' version, as the chain debug info reports it.
 */
fun hostName(): String = BtmSettings.settings.version
