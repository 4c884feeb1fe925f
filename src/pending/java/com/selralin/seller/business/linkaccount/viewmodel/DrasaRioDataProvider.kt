/*
 * Returns DrasaRio data on each call, read again from the DrasaRio setting config rather than
 * cached here.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import com.selralin.seller.business.setting.DrasaRioData
import com.selralin.seller.business.setting.DrasaRioSettingConfig

internal object DrasaRioDataProvider : Function0<DrasaRioData> {
    override fun invoke(): DrasaRioData {
        return com.bytedance.news.common.settings.e_2.a(DrasaRioSettingConfig::class.java).getDrasaRioData()
    }
}
