/*
 * Shows an InfoCellVO in a ModuleRowsView, with all binding done by DynamicSectionCell.
 */
package com.selralin.seller.business.dynamiclistv2.cellitem

import android.content.Context
import app.cell.InfoCellVO
import app.section.DataHost
import dynamiclist.cell.ModuleRowsView

class InfoCell : DynamicSectionCell<InfoCellVO>() {

    override fun createCellView(context: Context): DataHost<InfoCellVO> {
        return ModuleRowsView(context)
    }
}
