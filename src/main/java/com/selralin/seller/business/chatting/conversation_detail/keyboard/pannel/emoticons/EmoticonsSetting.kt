/*
 * Declares the emoticon group list kept under the tts_im_emoticons settings key, with a static
 * accessor that reads it through SettingsManager2.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons

import com.bytedance.news.common.settings.api.annotation.ISettings
import settingsannotation.SettingsStorageKey
import settings.SettingsManager2

@SettingsStorageKey(storageKey = "tts_im_emoticons")
interface EmoticonsSetting : ISettings {
    val emoticonsConfig: List<EmoticonsGroup>

    companion object {
        // Each call asks SettingsManager2 again; nothing is kept here.
        fun fetchEmoticonsConfig(): List<EmoticonsGroup> {
            val value = SettingsManager2.get(EmoticonsSetting::class.java).emoticonsConfig
            return value
        }
    }
}
