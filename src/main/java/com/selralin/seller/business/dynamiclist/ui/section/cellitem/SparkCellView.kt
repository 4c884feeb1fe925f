package com.selralin.seller.business.dynamiclist.ui.section.cellitem

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import app.cell.SparkCellVO
import app.section.DataHost
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.n_2
import com.bytedance.hybrid.spark.page.SparkView

/**
 * A dynamic list's Lynx cell: the Spark page that the cell's action names, opened with the cell's
 * data and the signed-in user's id. A bind with the same page keeps the page already open.
 */
class SparkCellView(context: Context) : FrameLayout(context), DataHost<SparkCellVO> {
    private var sparkView: SparkView? = null
    private var shown: SparkCellVO? = null

    override fun setData(data: SparkCellVO?) {
        val url = data?.action ?: return
        if (shown?.action == url && shown?.data == data.data) return
        shown = data
        removeAllViews()
        val page = SparkContext().withUrl(url).withParam("data", data.data.orEmpty()).withParam("user_id", data.userId)
        sparkView = n_2.c_4.c(context, page).o().also {
            addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            it.p()
        }
    }
}
