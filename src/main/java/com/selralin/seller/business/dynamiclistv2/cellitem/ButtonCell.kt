/*
 * Shows a ButtonCellVO in an IconTextCellView; only the view choice differs from
 * DynamicSectionCell.
 */
package com.selralin.seller.business.dynamiclistv2.cellitem

import android.content.Context
import app.cell.ButtonCellVO
import app.section.DataHost
import dynamiclist.cell.IconTextCellView

class ButtonCell : DynamicSectionCell<ButtonCellVO>() {

    override fun createCellView(context: Context): DataHost<ButtonCellVO> {
        return IconTextCellView(context)
    }
}
