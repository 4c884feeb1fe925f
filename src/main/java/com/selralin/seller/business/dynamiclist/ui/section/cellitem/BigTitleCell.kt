/*
 * Supplies the view for big-title cells by wrapping BigTitleCellVO data in a new BigTitleCellView.
 */
package com.selralin.seller.business.dynamiclist.ui.section.cellitem

import android.content.Context
import app.cell.BigTitleCellVO
import dynamiclist.cell.BigTitleCellView
import com.selralin.seller.business.dynamiclistv2.cellitem.DynamicSectionCell
import app.section.DataHost

class BigTitleCell : DynamicSectionCell<BigTitleCellVO>() {
    override fun createCellView(context: Context): DataHost<BigTitleCellVO> {
        // A new view is created on each call, with the given context.
        return BigTitleCellView(context)
    }
}
