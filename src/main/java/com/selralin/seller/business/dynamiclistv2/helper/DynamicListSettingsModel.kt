/*
 * Five feature flags, each false unless set.
 */
package com.selralin.seller.business.dynamiclistv2.helper

import androidx.annotation.Keep

@Keep
data class DynamicListSettingsModel(
    val enableHome: Boolean = false,
    val enableMission: Boolean = false,
    val enableReward: Boolean = false,
    val enableSettings: Boolean = false,
    val enableAbout: Boolean = false,
)
