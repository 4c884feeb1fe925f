/*
 * Shows a SparkCellVO in a SparkCellView that is created full width and only as tall as its
 * content.
 */
package com.selralin.seller.business.dynamiclistv2.cellitem

import android.content.Context
import android.view.ViewGroup
import app.cell.SparkCellVO
import app.section.DataHost
import com.selralin.seller.business.dynamiclist.ui.section.cellitem.SparkCellView

class SparkCell : DynamicSectionCell<SparkCellVO>() {

    override fun createCellView(context: Context): DataHost<SparkCellVO> {
        // The layout params are set here, so the view already has them when i0 returns it.
        return SparkCellView(context).also {
            // spark cell width is MATCH_PARENT
            it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
