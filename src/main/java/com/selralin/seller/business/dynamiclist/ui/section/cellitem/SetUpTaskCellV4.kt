/*
 * A section cell that shows SetUpTaskCellVOV4 data in a new SetUpTaskCellView; all other behaviour
 * comes from DynamicSectionCell.
 */
package com.selralin.seller.business.dynamiclist.ui.section.cellitem

import android.content.Context
import app.cell.SetUpTaskCellVOV4
import app.section.DataHost
import com.selralin.seller.business.dynamiclistv2.cellitem.DynamicSectionCell
import dynamiclist.cell.SetUpTaskCellView

class SetUpTaskCellV4 : DynamicSectionCell<SetUpTaskCellVOV4>() {
    override fun createCellView(context: Context): DataHost<SetUpTaskCellVOV4> {
        return SetUpTaskCellView(context)
    }
}
