/*
 * Holds a reference to the error property of NewLinkAccountState, so that property can be passed
 * as a value.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import linkstate.NewLinkAccountState

val ErrorProperty = NewLinkAccountState::error
