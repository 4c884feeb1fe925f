package com.selralin.seller.business.dynamiclistv2.cellitem

import android.content.Context
import app.section.DataHost
import dynamiclist.cell.RssBannerCellView
import dynamiclist.cell.RSSBannerCellVO

class RSSBannerCell : DynamicSectionCell<RSSBannerCellVO>() {

    /**
     * Each bind passes RSSBannerCellVO to this view through setData in the base class.
     */
    override fun createCellView(context: Context): DataHost<RSSBannerCellVO> {
        return RssBannerCellView(context)
    }
}
