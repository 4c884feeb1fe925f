/*
 * Supplies the dynamic section list with a view that displays mission cell data.
 */
package com.selralin.seller.business.missions.cell

import android.content.Context
import com.selralin.seller.business.dynamiclistv2.cellitem.DynamicSectionCell
import app.mission.MissionCellVO
import app.section.DataHost

class MissionCell : DynamicSectionCell<MissionCellVO>() {

    override fun createView(context: Context): DataHost<MissionCellVO> {
        // Each call constructs a new view bound to the given context.
        return MissionCellView(context)
    }
}
