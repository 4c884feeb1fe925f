package com.selralin.seller.business.dynamiclistv2.cellitem

import android.content.Context
import app.section.DataHost
import dynamiclist.cell.ButtonBannerCellData
import dynamiclist.cell.ButtonBannerCellView

class ButtonBannerCell : DynamicSectionCell<ButtonBannerCellData>() {

    /**
     * Returns a new ButtonBannerCellView each call; it must also be a View.
     */
    override fun createCellView(context: Context): DataHost<ButtonBannerCellData> {
        return ButtonBannerCellView(context)
    }
}
