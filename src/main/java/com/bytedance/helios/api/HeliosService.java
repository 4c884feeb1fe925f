package com.bytedance.helios.api;

import android.app.Application;

import java.util.Map;

import app.config4.SettingsSource;
import config.HeliosConfigProvider;

/**
 * A service of the privacy monitor: set up once with the app, its settings and the matchers by
 * name, then started; it hears of newer settings as they arrive.
 */
public interface HeliosService extends SettingsSource.SettingsListener {
    void init(Application application, HeliosConfigProvider heliosConfigProvider, Map<String, Object> matchers);

    void start();
}
