/*
 * Property reference singleton. Its get casts the receiver to OfficialAccountState and returns
 * bannerList, and any other receiver type throws ClassCastException.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page

import kotlin.jvm.internal.PropertyReference1Impl
import official.state.OfficialAccountState

// Property reference to OfficialAccountState.bannerList
internal object BannerListGetter : PropertyReference1Impl(
    OfficialAccountState::class.java,
    "bannerList",
    "getBannerList()Ljava/util/List;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as OfficialAccountState).bannerList
    }
}
