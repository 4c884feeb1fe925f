package com.selralin.seller.business.dynamiclistv2.cellitem

import android.content.Context
import app.cell.TaskCellVO
import app.section.DataHost
import dynamiclist.cell.TaskCellView

class TaskCell : DynamicSectionCell<TaskCellVO>() {

    /**
     * TaskCellVO is the bound data type; TaskCellView renders it.
     */
    override fun createCellView(context: Context): DataHost<TaskCellVO> {
        return TaskCellView(context)
    }
}
