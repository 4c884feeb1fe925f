/*
 * Immutable view state holding one async result each for page data, device removal, verify method
 * update, TOTP registration and loading, with every field starting at AsyncDefaults.DEFAULT.
 */
package com.selralin.seller.business.account.impl.business.twosv.setting

import com.bytedance.assem.arch.viewModel.ViewState
import assem.viewmodel.AsyncDefaults
import assem.viewmodel.AsyncResult

data class TwoSVSettingState(
    val pageData: AsyncResult<TwoSVSettingData> = AsyncDefaults.DEFAULT,
    val removeState: AsyncResult<TwoSVSettingData.TwoSVDevice> = AsyncDefaults.DEFAULT,
    val updateState: AsyncResult<Pair<TwoSVSettingData.VerifyMethod, Boolean>> = AsyncDefaults.DEFAULT,
    val registerTotpState: AsyncResult<RegisterTotpData> = AsyncDefaults.DEFAULT,
    val loading: AsyncResult<Any> = AsyncDefaults.DEFAULT
) : ViewState
