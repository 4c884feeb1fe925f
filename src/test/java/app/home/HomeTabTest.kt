package app.home

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import analytics.events.PageEventTracker
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.global.AppHolder
import auth2.AccountManager2
import com.bytedance.sdk.account.impl.AccountDelegate
import com.selralin.seller.business.home.ui.HomeTabFragment
import com.selralin.seller.business.main.databinding.MainFragmentContainerBinding
import maintab.TabHostView
import net.cyleza.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.ApiStandInServer
import user.UserInfo

/** The home tab in the main screen's tab host: the first tab, whose page shows its toolbar. */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {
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

    private val server = ApiStandInServer()

    @Before
    fun setUp() {
        AppHolder.init(RuntimeEnvironment.getApplication())
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        AccountManager2.refresh()
    }

    @After
    fun tearDown() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    @Test
    fun theMainScreenOpensOnTheHomeTabShowingItsToolbar() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // the home page's toolbar shows drawee views, which need Fresco set up (on heap memory here)
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(host.applicationContext, ImagePipelineConfig.newBuilder(host.applicationContext)
                .apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build(), null, false)
        }
        val tabs = TabHostView(host, host.supportFragmentManager, host.lifecycle, host.binding.footerFrame, host.binding.viewPager, PageEventTracker())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("home", tabs.getSelectedTag())
        val page = host.supportFragmentManager.findFragmentByTag("f0")
        assertTrue(page is HomeTabFragment)
        // the toolbar shows the shop of the home page's first (local) data: the built-in template's "--"
        // (read off the main thread: the title says "Loading title" until it is posted)
        val title = page!!.requireView().findViewById<TextView>(homeres.ConfigHolder.title)!!
        val until = System.currentTimeMillis() + 10_000
        while (title.text.toString() == "Loading title" && System.currentTimeMillis() < until) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("--", title.text.toString())
    }
}
