/*
 * Declares the tts_im_emoticons setting as a list of emoticon groups. The Companion fetches the
 * registered implementation through SettingsManager.obtain and returns its getEmoticonsConfig
 * result.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons;

import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;

import java.util.List;

@Settings(key = "tts_im_emoticons")
public interface EmoticonsSetting extends ISettings {
    Companion Companion = EmoticonsSetting.Companion.INSTANCE;

    final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }

        /**
         * Calls obtain each time rather than keeping a reference to the implementation.
         */
        public final List<EmoticonsGroup> getEmoticonsConfig2() {
            return SettingsManager.obtain(EmoticonsSetting.class).getEmoticonsConfig();
        }
    }

    List<EmoticonsGroup> getEmoticonsConfig();
}
