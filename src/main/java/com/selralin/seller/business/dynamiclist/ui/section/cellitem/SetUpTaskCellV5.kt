/*
 * A section cell that shows SetUpTaskCellVOV5 data in a SetUpTaskCellView2 and keeps its view
 * holder out of recycling.
 */
package com.selralin.seller.business.dynamiclist.ui.section.cellitem

import android.content.Context
import app.cell.SetUpTaskCellVOV5
import app.section.DataHost
import com.selralin.seller.business.dynamiclistv2.cellitem.DynamicSectionCell
import dynamiclist.cell.SetUpTaskCellView2

class SetUpTaskCellV5: DynamicSectionCell<SetUpTaskCellVOV5>() {
    override fun createCellView(context: Context): DataHost<SetUpTaskCellVOV5> {
        return SetUpTaskCellView2(context)
    }

    /**
     * Recycling is turned off on every call, before the inherited g0 handles the data and
     * payloads.
     */
    override fun g0(data: SetUpTaskCellVOV5, payloads: List<Any>) {
        setIsRecyclable(false)
        super.g0(data, payloads)
    }
}
