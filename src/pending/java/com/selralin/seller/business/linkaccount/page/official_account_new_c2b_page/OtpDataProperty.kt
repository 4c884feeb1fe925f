package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import linkstate.NewLinkAccountState

/**
 * Property reference to otpData on NewLinkAccountState.
 */
val OtpDataProperty = NewLinkAccountState::otpData
