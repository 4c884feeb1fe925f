/*
 * Declares the autogen_experience_opt setting and a static accessor that reports whether it is
 * enabled. It also declares the factory whose fixed default the implementation returns when no
 * stored value is usable.
 */
package com.selralin.seller.business.setting;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.a_2;
import com.bytedance.news.common.settings.e_2;

@a_2(a = "autogen_experience_opt_storage")
public interface AutoGenerateOptConfig extends ISettings {

    AutoGenOptSettings autoGenOpt();

    Accessor Companion = Accessor.INSTANCE;

    public static final class Accessor {
        static final Accessor INSTANCE = new Accessor();

        private Accessor() {
        }

        public final boolean isAutoGenOptEnabled() {
            return e_2.a(AutoGenerateOptConfig.class).autoGenOpt().getEnabled();
        }
    }

    final class SettingsFactory {
        public AutoGenOptSettings create() {
            // Built fresh on each call; every fallback path in the implementation uses it.
            return new AutoGenOptSettings(false, 1, null);
        }
    }
}
