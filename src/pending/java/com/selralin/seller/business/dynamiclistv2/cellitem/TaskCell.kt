package com.selralin.seller.business.dynamiclistv2.cellitem

import android.content.Context
import app.cell.TaskCell2
import app.section.DataHost
import dynamiclist.cell.TaskCellView

class TaskCell : DynamicSectionCell<TaskCell2>() {

    /**
     * TaskCell2 is the bound data type; TaskCellView renders it.
     */
    override fun createCellView(context: Context): DataHost<TaskCell2> {
        return TaskCellView(context)
    }
}
