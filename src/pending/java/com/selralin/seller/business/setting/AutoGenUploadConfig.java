/*
 * Declares the settings interface stored under "auto_gen_upload_config_storage" with one
 * AutoGenOptConfig entry, a factory that builds its default, and an Accessor that fetches the
 * implementation from SettingsManager and reads isEnabled from it.
 */
package com.selralin.seller.business.setting;

import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;

@Settings(storageKey = "auto_gen_upload_config_storage")
public interface AutoGenUploadConfig extends ISettings {

    Accessor Companion = Accessor.INSTANCE;

    AutoGenOptConfig autoGenOpt();

    // Supplies the default value used when no stored setting is available.
    final class AutoGenOptFactory {

        public AutoGenOptConfig create() {
            return new AutoGenOptConfig(false, 1, null);
        }
    }

    final class Accessor {
        static final Accessor INSTANCE = new Accessor();

        private Accessor() {}

        public final boolean isAutoGenOptEnabled() {
            // Each call looks up the implementation through SettingsManager and reads autoGenOpt
            // afresh; Accessor keeps nothing between calls.
            return SettingsManager.obtain(AutoGenUploadConfig.class).autoGenOpt().isEnabled();
        }
    }
}
