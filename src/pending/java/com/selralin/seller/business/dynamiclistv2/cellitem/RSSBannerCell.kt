package com.selralin.seller.business.dynamiclistv2.cellitem

import android.content.Context
import app.section.DataHost
import dynamiclist.cell.RssBannerCellView
import dynamiclist.cell.RssBannerCellVo

class RSSBannerCell : DynamicSectionCell<RssBannerCellVo>() {

    /**
     * Each bind passes RssBannerCellVo to this view through setData in the base class.
     */
    override fun createCellView(context: Context): DataHost<RssBannerCellVo> {
        return RssBannerCellView(context)
    }
}
