/*
 * Declares a settings interface exposing one nullable DrasaRioData getter, bound to key
 * "link_account_imgs".
 */
package com.selralin.seller.business.setting

import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.a_2

@a_2(a = "link_account_imgs")
interface DrasaRioSettingConfig : ISettings {

    fun getDrasaRioData(): DrasaRioData?
}
