/*
 * Declares the settings contract for the IM hybrid-card A/B config, with a companion shortcut for
 * reading it.
 */
package com.selralin.seller.business.chatting.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;

@com.bytedance.news.common.settings.api.annotation.a_2(a = "tts_im_hybrid_card_ab_config")
public interface IMLynxCardAbSetting extends ISettings {
    Companion Companion = IMLynxCardAbSetting.Companion.INSTANCE;

    IMLynxCardAbConfig getIMLynxCardAbConfig();

    final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }

        /**
         * Each call goes back through getIMLynxCardAbConfig on the returned settings object rather
         * than keeping its own copy.
         */
        public final IMLynxCardAbConfig getConfig() {
            return com.bytedance.news.common.settings.e_2.a(IMLynxCardAbSetting.class).getIMLynxCardAbConfig();
        }
    }
}
