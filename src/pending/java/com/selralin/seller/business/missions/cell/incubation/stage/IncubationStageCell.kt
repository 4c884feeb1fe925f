/*
 * Section cell for incubation stage items, whose view is a new IncubationStageView that receives
 * each IncubationStageVO as its DataHost.
 */
package com.selralin.seller.business.missions.cell.incubation.stage

import android.content.Context
import app.mission.IncubationStageVO
import app.ellatro.IncubationStageView
import app.section.DataHost
import com.selralin.seller.business.dynamiclistv2.cellitem.DynamicSectionCell

class IncubationStageCell : DynamicSectionCell<IncubationStageVO>() {
    override fun createCellView(context: Context): DataHost<IncubationStageVO> = IncubationStageView(context)
}
