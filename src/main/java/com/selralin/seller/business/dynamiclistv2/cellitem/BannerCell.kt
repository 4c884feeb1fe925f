/*
 * Shows a BannerCellVO in a BannerCellView, with binding and tracking left to DynamicSectionCell.
 */
package com.selralin.seller.business.dynamiclistv2.cellitem

import android.content.Context
import app.section.DataHost
import dynamiclist.cell.BannerCellVO
import dynamiclist.cell.BannerCellView

class BannerCell : DynamicSectionCell<BannerCellVO>() {

    override fun createCellView(context: Context): DataHost<BannerCellVO> {
        return BannerCellView(context)
    }
}
