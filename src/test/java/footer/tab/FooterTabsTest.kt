package footer.tab

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import analytics.events.PageEventTracker
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import app.registry.ServiceRegistry
import app.resources.ViewIds
import app.user.IRegionService
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.lynx.hybrid.param.HybridContext
import com.google.android.material.tabs.TabLayout
import com.selralin.seller.business.hybrid_tab.utils.AuthSparkFragment
import com.selralin.seller.business.main.databinding.MainFragmentContainerBinding
import maintab.TabHostView
import maintab.TabRegistry
import res.DrawableRes2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import talnezo.TalneZoConfigSource

/** The main screen's tab host over the registry's tabs: the products and orders hybrid tabs, each page opened on its own url, the selected tab showing its selected icon. */
@RunWith(RobolectricTestRunner::class)
class FooterTabsTest {
    /** Hosts the main screen's layout as MainFragment binds it. */
    class Host : AppCompatActivity() {
        lateinit var binding: MainFragmentContainerBinding

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.selralin.seller.R.style.MuxTheme_App_Light)
            super.onCreate(savedInstanceState)
            binding = MainFragmentContainerBinding.bind(layoutInflater.inflate(com.selralin.seller.R.layout.main_fragment_container, null))
            setContentView(binding.root)
        }
    }

    /** A canvas that keeps the colour of the last shape drawn on it. */
    private class Fill : Canvas() {
        var color = 0
        override fun drawRect(rect: RectF, paint: Paint) { color = paint.color }
    }

    private fun Drawable.shade(): Int = Fill().also { setBounds(0, 0, 8, 8); draw(it) }.color

    private fun View.shade(): Int = Fill().also { draw(it) }.color

    @Test
    fun theHostShowsTheProductsAndOrdersTabsAndOpensEachOnItsHybridPage() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // the home page's toolbar shows drawee views, which need Fresco set up (on heap memory here)
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(host.applicationContext, ImagePipelineConfig.newBuilder(host.applicationContext)
                .apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build(), null, false)
        }
        val footer = host.binding.footerFrame
        val pager = host.binding.viewPager
        val tabs = TabHostView(host, host.supportFragmentManager, host.lifecycle, footer, pager, PageEventTracker())
        ShadowLooper.idleMainLooper()
        val layout = footer.findViewById<TabLayout>(ViewIds.tab_layout)!!
        // the tab bar spans the screen's bottom and the pages fill the screen above it
        assertEquals(host.binding.root.width, layout.width)
        assertEquals(host.binding.root.height, footer.bottom)
        assertEquals(footer.top, pager.bottom)
        assertTrue(pager.height > footer.height)

        val shown = (0 until layout.tabCount).map { layout.getTabAt(it)!! }
        assertEquals(listOf("home", "talnezo_products", "talnezo_orders", "im", "settings"), shown.map { it.tag })
        assertEquals(
            listOf(host.getString(app.resource.ids.StringIds.home_tab_title), host.getString(app.resource.ids.StringIds.productsTabTitle), host.getString(app.resource.ids.StringIds.ordersTabTitle), host.getString(sp.ExpiringDialogStrings.RedTipWithNum), "Settings"),
            shown.map { it.customView!!.findViewById<TextView>(com.selralin.seller.R.id.tab_title)!!.text.toString() },
        )

        // Home starts selected; the products tab shows its plain art, apart from Home's and from its own selected art
        val productsIcon = shown[1].customView!!.findViewById<View>(com.selralin.seller.R.id.icon_view)!!
        val productsPlain = productsIcon.shade()
        assertNotEquals(shown[0].customView!!.findViewById<View>(com.selralin.seller.R.id.icon_view)!!.shade(), productsPlain)
        val configs = TalneZoConfigSource().create().associateBy { it.tabId }
        tabs.selectTab("talnezo_products")
        ShadowLooper.idleMainLooper()
        assertNotEquals(productsPlain, productsIcon.shade())
        assertPage(host, 1, configs.getValue("talnezo_products").tabUrl, "product_manage_center")
        // the region (EU, UK or US) shows the workbench's icons
        val ordersIcon = shown[2].customView!!.findViewById<View>(com.selralin.seller.R.id.icon_view)!!
        assertEquals(AppCompatResources.getDrawable(host, DrawableRes2.ukOrdersTabIcon)!!.shade(), ordersIcon.shade())
        tabs.selectTab("talnezo_orders")
        ShadowLooper.idleMainLooper()
        assertEquals("talnezo_orders", tabs.getSelectedTag())
        assertEquals(AppCompatResources.getDrawable(host, DrawableRes2.ukOrdersTabIconSelected)!!.shade(), ordersIcon.shade())
        assertPage(host, 2, configs.getValue("talnezo_orders").tabUrl, "orders_page")
    }

    @Test
    fun inARegionThatTheFooterConfigDoesNotNameNeitherTabShows() {
        // With no shop signed in, the region selected is Germany.
        ServiceRegistry.first(IRegionService::class.java, "com/selralin/seller/business/user/service/IRegionService").selectRegion("DE")
        assertEquals(listOf("home", "im", "settings"), TabRegistry.loadTabs(true).map { it.tag() })
    }

    private fun assertPage(host: Host, position: Int, url: String, assistantPage: String) {
        val page = host.supportFragmentManager.findFragmentByTag("f$position")
        assertTrue(page is AuthSparkFragment)
        val args = page!!.requireArguments()
        assertEquals(url, (HybridContext.get(args.getSerializable("SparkContextContainerId") as String) as SparkContext).url)
        assertEquals(assistantPage, args.getString("assistant_page_id"))
    }
}
