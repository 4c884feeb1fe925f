package com.selralin.seller.business.ordertask.cellitem

import android.content.Context
import app.section.DataHost
import com.selralin.seller.business.dynamiclistv2.cellitem.DynamicSectionCell
import growth.cell.VideoCellVO

/** The dynamic list's video preview cell: its view plays the cell's video. */
class VideoCardCell : DynamicSectionCell<VideoCellVO>() {

    override fun createCellView(context: Context): DataHost<VideoCellVO> {
        return VideoCellView(context)
    }
}
