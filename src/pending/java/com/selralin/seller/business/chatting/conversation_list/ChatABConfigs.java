/*
 * Declares the chat A/B settings contract exposing the due-soon config. Companion.isEnabled always
 * returns true without reading any stored value, and DueSoonDefaultConfig builds the fallback used
 * by the implementation.
 */
package com.selralin.seller.business.chatting.conversation_list;

import com.bytedance.news.common.settings.api.annotation.ISettings;

@com.bytedance.news.common.settings.api.annotation.a_2(a = "seller_cs_ab_configs")
public interface ChatABConfigs extends ISettings {
    Companion Companion = ChatABConfigs.Companion.INSTANCE;

    DueSoonConfig getDueSoonConfig();

    final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }

        public final boolean isEnabled() {
            return true;
        }
    }

    // Supplies the default due-soon config when nothing usable is stored.
    final class DueSoonDefaultConfig {
        /**
         * Builds a new DueSoonConfig on every call, so callers that receive a default do not share
         * one instance through this method.
         */
        public DueSoonConfig create() {
            return new DueSoonConfig(true);
        }
    }
}
