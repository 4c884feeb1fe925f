/*
 * Shows an ErrorTipsCellVO in a RichTextErrorTipsView; the base class handles binding, tags and
 * tracking.
 */
package com.selralin.seller.business.dynamiclistv2.cellitem

import android.content.Context
import app.section.DataHost
import dynamiclist.cell.RichTextErrorTipsView
import app.cell.ErrorTipsCellVO

class ErrorTipsCell : DynamicSectionCell<ErrorTipsCellVO>() {

    override fun createCellView(context: Context): DataHost<ErrorTipsCellVO> {
        return RichTextErrorTipsView(context)
    }
}
