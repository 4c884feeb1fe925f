/*
 * Callback for the outcome of a settings change. On failure it undoes the switch states through
 * SettingsSwitcher, passing both the listener array and the single listener the handler was built
 * with.
 */
package com.selralin.seller.business.chatting.setting.assem

import com.selralin.seller.business.chatting.setting.helper.SettingsListener
import com.selralin.seller.business.chatting.setting.helper.SettingsSwitcher
import com.selralin.seller.business.chatting.setting.model.ChatSettingResult

internal class SettingChangeHandler(
    private val listeners: Array<SettingsListener>,
    private val listener: SettingsListener
) : (ChatSettingResult) -> Unit {

    /**
     * Returns Unit, so the handler fits anywhere a (ChatSettingResult) -> Unit is taken.
     */
    override operator fun invoke(response: ChatSettingResult) = whenSettingChanged(response)

    // Any result other than SUCCESS reverts the switches.
    fun whenSettingChanged(response: ChatSettingResult) {
        // A SUCCESS result does nothing, so the switches keep their current state.
        if(response != ChatSettingResult.SUCCESS) {
            SettingsSwitcher.revertSwitches(
                listeners,
                listener
            )
        }
    }
}
