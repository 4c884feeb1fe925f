/*
 * Shows a CollapseCellModel in a CollapseCellView; binding, view tags and tracking all come from
 * DynamicSectionCell.
 */
package com.selralin.seller.business.dynamiclistv2.cellitem

import android.content.Context
import app.section.DataHost
import com.selralin.seller.business.dynamiclist.ui.section.cellitem.CollapseCellView
import dynamiclist.cell.CollapseCellVO as CollapseCellModel

class CollapseCell : DynamicSectionCell<CollapseCellModel>() {

    override fun createCellView(context: Context): DataHost<CollapseCellModel> {
        return CollapseCellView(context)
    }
}
