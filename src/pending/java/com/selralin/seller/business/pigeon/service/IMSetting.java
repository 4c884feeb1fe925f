/*
 * Declares settings exposing one IMConfig under the "tts_im_emoticons" annotation. Companion
 * offers static-style access: IMSettingAccessor asks e_2.a for the IMSetting implementation and
 * reads the config from it.
 */
package com.selralin.seller.business.pigeon.service;

import com.bytedance.news.common.settings.api.annotation.ISettings;

@com.bytedance.news.common.settings.api.annotation.a_2(a = "tts_im_emoticons")
public interface IMSetting extends ISettings {
    public static final IMSettingAccessor Companion = IMSettingAccessor.instance;

    IMConfig getIMConfig();

    public final class IMSettingAccessor {
        static final IMSettingAccessor instance = new IMSettingAccessor();

        private IMSettingAccessor() {
        }

        // Resolves the registered settings implementation and reads the config from it
        public final IMConfig getIMConfig2() {
            return com.bytedance.news.common.settings.e_2.a(IMSetting.class).getIMConfig();
        }
    }
}
