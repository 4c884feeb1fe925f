package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import linkstate.NewLinkAccountState

/**
 * Property references to status and verifyResult on NewLinkAccountState.
 */
val StatusProperty = NewLinkAccountState::status
val VerifyResultProperty = NewLinkAccountState::verifyResult
