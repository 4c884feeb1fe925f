/*
 * Scopes an extension that reads bannerList from a ViewState, callable only within this object's
 * scope.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.assem.arch.viewModel.ViewState

internal object BannerListProperty {
    fun ViewState.get() = this.bannerList
}
