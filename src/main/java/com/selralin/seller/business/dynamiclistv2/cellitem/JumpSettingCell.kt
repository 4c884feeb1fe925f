/*
 * Shows a JumpSettingsVO in a JumpCellView; binding and tracking come from DynamicSectionCell.
 */
package com.selralin.seller.business.dynamiclistv2.cellitem

import android.content.Context
import app.cell.JumpSettingsVO
import app.section.DataHost
import dynamiclist.cell.JumpCellView

class JumpSettingCell : DynamicSectionCell<JumpSettingsVO>() {

    override fun createCellView(context: Context): DataHost<JumpSettingsVO> {
        return JumpCellView(context)
    }
}
