/*
 * Declares reporting a setting with two values, applying a push config, updating settings from
 * JSON and toggling a switch.
 */
package sdk.api;

import android.content.Context;

import org.json.JSONObject;

import pushconfig.PushConfig;

public interface SettingsApi
{
    void reportSetting(String key, String value, String value2);
    void applyConfig(PushConfig config);
    void updateSettings(Context context, JSONObject json);
    void setSwitch(Context context, boolean enabled);
}
