package com.selralin.seller.business.dynamiclistv2.helper

/** Default of the dynamic list setting: every optimised list off. */
class DefaultDynamicListSettingsModel {
    fun create(): DynamicListSettingsModel = DynamicListSettingsModel()
}
