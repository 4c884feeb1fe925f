/*
 * Builds the main screen's tab bar inside a bare host activity. It checks that the last tab is
 * settings and that selecting it opens SettingDynamicFragment with its three jump rows. Host
 * inflates the main container layout so that TabHostView gets real footer and pager views. The app
 * holder and Fresco are set up before the tabs are built. The looper is idled after building and
 * again after selecting, so the posted tab and fragment work runs before the checks.
 */
package app.update3

import analytics.events.PageEventTracker
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.global.AppHolder
import app.resources.ViewIds
import com.bytedance.ies.powerlist.PowerList
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.google.android.material.tabs.TabLayout
import com.selralin.seller.R
import com.selralin.seller.business.main.databinding.MainFragmentContainerBinding
import com.selralin.seller.business.setting.setting.SettingDynamicFragment
import dynamiclist.cell.JumpCellView
import maintab.TabHostView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The main screen's last tab: for a seller without an organisation account, the settings page with its rows. */
@RunWith(RobolectricTestRunner::class)
class SettingsTabItemTest {
    class Host : AppCompatActivity() {
        lateinit var binding: MainFragmentContainerBinding

        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme has to be set before super.onCreate so that the inflated views can resolve
            // the app's attributes.
            setTheme(R.style.MuxTheme_App_Light)
            super.onCreate(savedInstanceState)
            binding = MainFragmentContainerBinding.bind(layoutInflater.inflate(R.layout.main_fragment_container, null))
            setContentView(binding.root)
        }
    }

    @Test
    fun theSettingsTabOpensTheSettingsPageWithItsRows() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        AppHolder.init(host.application)
        // Fresco can be initialised only once per process, so a setup left by an earlier test is
        // kept. The pipeline here uses buffer memory chunks instead of the native kind.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(host.applicationContext, ImagePipelineConfig.newBuilder(host.applicationContext)
                .apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build(), null, false)
        }
        val tabs = TabHostView(host, host.supportFragmentManager, host.lifecycle, host.binding.footerFrame, host.binding.viewPager, PageEventTracker())
        ShadowLooper.idleMainLooper()
        val layout = host.binding.footerFrame.findViewById<TabLayout>(ViewIds.tab_layout)!!
        // Each tab's tag names it. The list follows the bar's order, so its last entry is the
        // right-most tab.
        val tags = (0 until layout.tabCount).map { layout.getTabAt(it)!!.tag }
        assertEquals("settings", tags.last())

        tabs.selectTab("settings")
        ShadowLooper.idleMainLooper()
        // The pager's fragments are tagged "f" plus their position, so the settings page, last of
        // n tabs, is found as f(n-1). With five tabs, that is f4.
        val page = host.supportFragmentManager.findFragmentByTag("f${tags.size - 1}")
        assertTrue(page is SettingDynamicFragment)
        val list = page!!.requireView().findViewById<PowerList>(R.id.setting_dynamic_list)!!
        // Only JumpCellView children are counted, read through their text views in list order. Any
        // other kind of row in the list is ignored.
        assertEquals(
            listOf("Notification page title", "Language title", "About title"),
            (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<JumpCellView>()
                .map { it.findViewById<TextView>(R.id.mux_text_view)!!.text.toString() },
        )
    }
}
