package com.bytedance.i18n.magellan.mux_business.banner

import android.app.Activity
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountOfficialMainActivityBinding
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.selralin.seller.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The official-account screen's banner pages its items in a loop with one dot per item; one item does not loop. */
@RunWith(RobolectricTestRunner::class)
class LoopBannerViewTest {
    private data class Item(val title: String) : LoopBannerView.BannerItem

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.MuxTheme_App_Light)

    @Before
    fun setUpFresco() {
        // The screen's account cards hold drawee views, which need Fresco set up (on heap memory here).
        if (!Fresco.hasBeenInitialized()) {
            val config = ImagePipelineConfig.newBuilder(context.applicationContext)
                .apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build()
            Fresco.initialize(context.applicationContext, config, null, false)
        }
    }

    private fun banner(items: List<Item>): LoopBannerView {
        val binding = LinkAccountOfficialMainActivityBinding.inflate(LayoutInflater.from(context), null, false)
        // The pager makes its pages only once it is attached to a window.
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(binding.root)
        return binding.bannerView.apply {
            initUiConfig(wrapContentEnabled = true)
            setItemLayoutId(android.R.layout.simple_list_item_1)
            setIBindData(object : LoopBannerView.ItemBinder {
                override fun bind(contentView: View, data: LoopBannerView.BannerItem) {
                    (contentView as TextView).text = (data as Item).title
                }
            })
            setDataList(items)
            commit()
            // The first pass makes the pages; commit's posted relayout asks for the second, which
            // measures the pager around them.
            repeat(2) {
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                layout(0, 0, 1080, measuredHeight)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
    }

    @Test
    fun severalItemsLoopWithOneDotEach() {
        val banner = banner(listOf(Item("a"), Item("b"), Item("c")))
        val pager = banner.findViewById<ViewPager>(R.id.pager)!!
        assertEquals(3, banner.findViewById<LinearLayout>(R.id.dots_container)!!.childCount)
        assertEquals(1500, pager.adapter!!.count)
        // The banner starts on the second virtual page, which shows the first item (dot 0 is selected);
        // page 0 before it shows the last item.
        assertEquals(1, pager.currentItem)
        assertEquals("a", pager.findViewWithTag<TextView>("page:1")!!.text.toString())
        assertEquals("c", pager.findViewWithTag<TextView>("page:0")!!.text.toString())
        // With wrap content on, the pager takes the height of its pages rather than none.
        assertTrue(pager.measuredHeight > 0)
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
