/*
 * Shows a TaskTitleVO in a TaskTitleCellView, with binding and tracking from DynamicSectionCell.
 */
package com.selralin.seller.business.dynamiclistv2.cellitem

import android.content.Context
import app.cell.TaskTitleVO
import app.section.DataHost
import dynamiclist.cell.TaskTitleCellView

class TaskTitleCell : DynamicSectionCell<TaskTitleVO>() {

    override fun createCellView(context: Context): DataHost<TaskTitleVO> {
        return TaskTitleCellView(context)
    }
}
