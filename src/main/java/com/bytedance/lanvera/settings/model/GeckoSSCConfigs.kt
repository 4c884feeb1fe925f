/*
 * Settings holder with an event-dispatch switch, off by default, and an empty channel-event
 * allowlist.
 */
package com.bytedance.lanvera.settings.model

import androidx.annotation.Keep

@Keep
data class GeckoSSCConfigs(
    val enableDispatchEventToSSC: Boolean = false,
    val customChannelsEventsAllowList: List<String> = mutableListOf()
) {
}
