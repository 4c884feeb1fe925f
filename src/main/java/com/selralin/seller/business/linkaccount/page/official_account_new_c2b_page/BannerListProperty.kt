package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import kotlin.jvm.internal.PropertyReference1Impl
import account.binding.NewOfficialAccountState

/**
 * Property reference to NewOfficialAccountState.bannerList, usable where a KProperty1 is expected,
 * such as selecting one field of the state.
 */
internal object BannerListProperty : PropertyReference1Impl(NewOfficialAccountState::class.java, "bannerList", "getBannerList()Ljava/util/List;", 0) {
    override fun get(receiver: Any?): Any? {
        // The receiver must be a NewOfficialAccountState; any other type throws ClassCastException.
        return (receiver as NewOfficialAccountState).bannerList
    }
}
