package com.selralin.seller.business.dynamiclistv2.cellitem

import android.content.Context
import app.cell.OnboardingStatusCell2
import app.section.DataHost
import com.selralin.seller.business.dynamiclist.ui.section.cellitem.OnboardingStatusCellView

class OnboardingStatusCell : DynamicSectionCell<OnboardingStatusCell2>() {

    /**
     * OnboardingStatusCell2 is the bound data type, a DiffableItem, not another cell class.
     */
    override fun createCellView(context: Context): DataHost<OnboardingStatusCell2> {
        return OnboardingStatusCellView(context)
    }
}
