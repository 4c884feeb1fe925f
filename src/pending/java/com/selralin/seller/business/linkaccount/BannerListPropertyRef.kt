/*
 * Reads bannerList from the given LinkAccountViewModel and returns it typed only as Any?.
 */
package com.selralin.seller.business.linkaccount

import com.selralin.seller.business.linkaccount.viewmodel.LinkAccountViewModel

internal object BannerListPropertyRef : (LinkAccountViewModel) -> Any? {
    override fun invoke(viewModel: LinkAccountViewModel): Any? = viewModel.bannerList
}
