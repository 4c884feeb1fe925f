/*
 * Section cell for incubation reward items. Each cell's view is a new RewardCardView, which
 * receives the IncubationRewardVO data as its DataHost.
 */
package com.selralin.seller.business.missions.cell.incubation.reward

import android.content.Context
import app.mission.IncubationRewardVO
import app.section.DataHost
import com.selralin.seller.business.dynamiclistv2.cellitem.DynamicSectionCell
import reward.ui.RewardCardView

class IncubationRewardCell : DynamicSectionCell<IncubationRewardVO>() {

    override fun createCellView(context: Context): DataHost<IncubationRewardVO> {
        return RewardCardView(context)
    }
}
