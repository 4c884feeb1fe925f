package com.selralin.seller.business.dynamiclistv2.cellitem

import android.content.Context
import app.cell.OnboardingStatusCellVO
import app.section.DataHost
import com.selralin.seller.business.dynamiclist.ui.section.cellitem.OnboardingStatusCellView

class OnboardingStatusCell : DynamicSectionCell<OnboardingStatusCellVO>() {

    /**
     * OnboardingStatusCellVO is the bound data type, a DiffableItem, not another cell class.
     */
    override fun createCellView(context: Context): DataHost<OnboardingStatusCellVO> {
        return OnboardingStatusCellView(context)
    }
}
