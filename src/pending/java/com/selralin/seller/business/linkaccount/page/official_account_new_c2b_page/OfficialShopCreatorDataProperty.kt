package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import linkstate.NewLinkAccountState

/**
 * Refers to the same property as OfficialShopCreatorDataRef.
 */
val OfficialShopCreatorDataProperty = NewLinkAccountState::officialShopCreatorData
