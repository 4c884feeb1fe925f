/*
 * Shows a SectionTitleCellVO in a SectionTitleCellView; the base class sets its data, view tags
 * and tracking scope.
 */
package com.selralin.seller.business.dynamiclistv2.cellitem

import android.content.Context
import app.cell.SectionTitleCellVO
import app.section.DataHost
import com.selralin.seller.business.dynamiclist.ui.section.cellitem.SectionTitleCellView

class SectionTitleCell : DynamicSectionCell<SectionTitleCellVO>() {

    override fun createCellView(context: Context): DataHost<SectionTitleCellVO> {
        return SectionTitleCellView(context)
    }
}
