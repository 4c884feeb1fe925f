package com.bytedance.i18n.magellan.mux_business.banner

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.selralin.seller.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The official-account screens' banner (LoopBannerView): one item gets one page and one dot, and does not loop. */
@RunWith(RobolectricTestRunner::class)
class LoopBannerViewTest {
    private data class Item(val title: String) : LoopBannerView.BannerItem

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.MuxTheme_App_Light)

    private fun banner(items: List<Item>): LoopBannerView {
        return LoopBannerView(context).apply {
            initUiConfig(wrapContentEnabled = true)
            setItemLayoutId(android.R.layout.simple_list_item_1)
            setIBindData(object : LoopBannerView.ItemBinder {
                override fun bind(contentView: View, data: LoopBannerView.BannerItem) {
                    (contentView as TextView).text = (data as Item).title
                }
            })
            setDataList(items)
            commit()
            // Two passes: the first lays out the pages, the second measures the pager around them.
            repeat(2) {
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                layout(0, 0, 1080, measuredHeight)
            }
        }
    }

    @Test
    fun oneItemDoesNotLoop() {
        val banner = banner(listOf(Item("only")))
        val pager = banner.findViewById<ViewPager>(R.id.pager)!!
        assertEquals(1, pager.adapter!!.count)
        assertEquals(0, pager.currentItem)
        assertEquals(1, banner.findViewById<LinearLayout>(R.id.dots_container)!!.childCount)
    }
}
