/*
 * Declares the settings contract for the tts_im_emoticons key, which returns the emoticon group
 * list, plus a Companion singleton that fetches the registered implementation from
 * SettingsManager.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons;

import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

import java.util.List;

@SettingsKey(key = "tts_im_emoticons")
public interface EmoticonsSetting extends ISettings {
    public static final SettingsCompanion Companion = SettingsCompanion.INSTANCE;

    List<EmoticonsGroupV2> getEmoticonsConfig();

    public static final class SettingsCompanion {
        static final SettingsCompanion INSTANCE = new SettingsCompanion();

        private SettingsCompanion() {
        }

        /**
         * No instance is held here; each call goes back through SettingsManager.obtain.
         */
        public final List<EmoticonsGroupV2> getEmoticonsConfig() {
            return SettingsManager.obtain(EmoticonsSetting.class).getEmoticonsConfig();
        }
    }
}
