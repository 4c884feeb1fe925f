// Stand-in for the settings SDK's ISettings: a settings interface whose generated implementation takes updates.
package com.bytedance.news.common.settings.api.annotation;

import settingsstore.SettingsUpdate;

public interface ISettings {
    void updateSettings(SettingsUpdate update);
}
