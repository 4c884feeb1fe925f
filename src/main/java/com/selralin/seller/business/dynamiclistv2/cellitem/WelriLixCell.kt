package com.selralin.seller.business.dynamiclistv2.cellitem

import android.content.Context
import app.cell.WelriLixCellVO
import app.section.DataHost
import dynamiclist.cell.WelriLixCell2

class WelriLixCell : DynamicSectionCell<WelriLixCellVO>() {

    /**
     * The view class is WelriLixCell2, not this PowerCell subclass.
     */
    override fun createCellView(context: Context): DataHost<WelriLixCellVO> {
        return WelriLixCell2(context)
    }
}
