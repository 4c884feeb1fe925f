/*
 * Shows a LineCellVo in a DividerCell view, with binding and tracking from DynamicSectionCell.
 */
package com.selralin.seller.business.dynamiclistv2.cellitem

import android.content.Context
import app.cell.LineCellVO as LineCellVo
import app.section.DataHost
import dynamiclist.cell.DividerCell

class LineCell : DynamicSectionCell<LineCellVo>() {

    override fun createCellView(context: Context): DataHost<LineCellVo> {
        return DividerCell(context)
    }
}
