/*
 * Declares the settings accessor for the tts_slardar_report_whitelist key, which returns a map
 * from strings to WhiteListRule values.
 */
package com.bytedance.i18n.magellan.infra.event_sender.setting;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

import java.util.Map;

@SettingsKey(key = "tts_slardar_report_whitelist")
public interface SlardarReportWhiteListConfig extends ISettings {

    Map<String, WhiteListRule> getSlardarReportWhiteListConfig();

}
