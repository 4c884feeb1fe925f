/*
 * Declares the settings contract that exposes the emoticon group list under storage key
 * "tts_im_emoticons". The Companion gives static-style access: it obtains the registered instance
 * from SettingsManager and delegates to getEmoticonsConfig.
 */
package com.selralin.seller.business.chatting.keyboard.pannel.emoticons;

import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;

import java.util.List;

@Settings(storageKey = "tts_im_emoticons")
public interface EmoticonsSetting extends ISettings {

    /**
     * This is a single shared instance. The private constructor keeps any others from being made.
     */
    Companion Companion = EmoticonsSetting.Companion.INSTANCE;

    List<EmoticonsGroup> getEmoticonsConfig();

    final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {

        }

        /**
         * Reads the emoticon groups from the registered settings instance.
         */
        public final List<EmoticonsGroup> getEmoticonsConfig2() {
            return SettingsManager.obtain(EmoticonsSetting.class).getEmoticonsConfig();
        }
    }
}
