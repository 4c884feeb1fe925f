package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import account.binding.NewOfficialAccountState

/**
 * Property references to status and verifyResult on NewOfficialAccountState.
 */
val StatusProperty = NewOfficialAccountState::status
val VerifyResultProperty = NewOfficialAccountState::verifyResult
