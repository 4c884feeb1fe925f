package config;

import app.config4.SettingsSource;

/**
 * Hands the privacy monitor's services the holder of the current HeliosSettings.
 */
public interface HeliosConfigProvider {
    SettingsSource getSettingsHolder();
}
