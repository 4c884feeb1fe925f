/*
 * Holds a reference to the officialShopCreatorData property of NewOfficialAccountState, so that
 * property can be passed as a value.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import account.binding.NewOfficialAccountState

val OfficialShopCreatorDataProperty = NewOfficialAccountState::officialShopCreatorData
