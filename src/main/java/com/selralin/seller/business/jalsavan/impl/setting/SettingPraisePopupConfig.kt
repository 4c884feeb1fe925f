package com.selralin.seller.business.jalsavan.impl.setting

import settingsannotation.SettingsStorageKey
import com.bytedance.news.common.settings.api.annotation.ISettings
import config.PraisePopupConfig

/**
 * An interface that allows consumers to fetch the config of the praise pop up
 */
@SettingsStorageKey(storageKey = "setting_praise_popup_config")
interface SettingPraisePopupConfig: ISettings {
    /**
     * Returns the praise pop up config
     *
     * @return the praise pop up config
     */
    val praisePopupConfig: PraisePopupConfig
}
