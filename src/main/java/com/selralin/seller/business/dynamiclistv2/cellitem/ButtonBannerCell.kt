/*
 * Shows a ButtonBannerCellVO in a ButtonBannerCellView; the base class does the binding, tagging
 * and tracking.
 */
package com.selralin.seller.business.dynamiclistv2.cellitem

import android.content.Context
import app.section.DataHost
import dynamiclist.cell.ButtonBannerCellVO
import dynamiclist.cell.ButtonBannerCellView

class ButtonBannerCell : DynamicSectionCell<ButtonBannerCellVO>() {

    override fun createCellView(context: Context): DataHost<ButtonBannerCellVO> {
        return ButtonBannerCellView(context)
    }
}
