package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import account.binding.NewOfficialAccountState

/**
 * Property reference to otpData on NewOfficialAccountState.
 */
val OtpDataProperty = NewOfficialAccountState::otpData
