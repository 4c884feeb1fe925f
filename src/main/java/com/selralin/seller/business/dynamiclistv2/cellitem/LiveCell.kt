/*
 * Shows a LiveCellVO in a LiveCellView; all binding, tagging and tracking come from
 * DynamicSectionCell.
 */
package com.selralin.seller.business.dynamiclistv2.cellitem

import android.content.Context
import app.cell.LiveCellVO
import app.section.DataHost
import com.selralin.seller.business.dynamiclist.ui.section.cellitem.LiveCellView

class LiveCell : DynamicSectionCell<LiveCellVO>() {

    override fun createCellView(context: Context): DataHost<LiveCellVO> {
        return LiveCellView(context)
    }
}
