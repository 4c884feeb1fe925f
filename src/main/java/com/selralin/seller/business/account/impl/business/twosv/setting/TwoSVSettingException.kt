/*
 * Pairs a verify method and flag with an optional API exception set as cause.
 */
package com.selralin.seller.business.account.impl.business.twosv.setting

import account.login.PinApiException

class TwoSVSettingException(
    private val accountException: PinApiException?,
    val data: Pair<TwoSVSettingData.VerifyMethod, Boolean>
) :
    Exception(null, accountException)
