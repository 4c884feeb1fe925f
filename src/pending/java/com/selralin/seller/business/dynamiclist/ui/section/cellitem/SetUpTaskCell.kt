/*
 * A section cell that builds a SetUpTaskCellView for SetUpTaskCellVO data through createView,
 * where the other cells override createCellView.
 */
package com.selralin.seller.business.dynamiclist.ui.section.cellitem

import android.content.Context
import app.cell.SetUpTaskCellVO
import app.section.DataHost
import com.selralin.seller.business.dynamiclistv2.cellitem.DynamicSectionCell

class SetUpTaskCell : DynamicSectionCell<SetUpTaskCellVO>() {
    override fun createView(context: Context): DataHost<SetUpTaskCellVO> {
        return SetUpTaskCellView(context)
    }
}
