package app.home

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import analytics.events.PageEventTracker
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.global.AppHolder
import app.registry.ServiceRegistry
import auth2.AccountManager2
import com.selralin.seller.business.home.HomeViewModelTest
import com.bytedance.sdk.account.impl.AccountDelegate
import com.selralin.seller.business.home.ui.HomeTabFragment
import com.selralin.seller.business.main.databinding.MainFragmentContainerBinding
import com.selralin.seller.business.user.service.IUserService
import launcher.StartApp
import maintab.TabHostView
import net.cyleza.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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
import org.robolectric.android.controller.ActivityController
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
        // close the screen a test opened: its home page reloads the home at every later sign-in and keeps what the server gave
        if (::screen.isInitialized && !screen.get().isDestroyed) screen.pause().stop().destroy()
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    private lateinit var screen: ActivityController<Host>

    /** Signs the seller in, its shop in [shopRegion] as the seller's common data says, and opens the home tab. */
    private fun openHomeTab(shopRegion: String): HomeTabFragment {
        serve("common", """{"seller": {"seller_id": "7001", "shop_region": "$shopRegion"}}""")
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
        val users = ServiceRegistry.first(IUserService::class.java, "com/selralin/seller/business/user/service/IUserService")
        waitFor { users.refreshCommonData(false); users.getShopRegion() == shopRegion }
        screen = Robolectric.buildActivity(Host::class.java).setup()
        val host = screen.get()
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
        return page as HomeTabFragment
    }

    @Test
    fun theMainScreenOpensOnTheHomeTabShowingItsToolbar() {
        val page = openHomeTab(shopRegion = "ID")
        // the toolbar shows the shop of the home page's first (local) data: the built-in template's "--"
        // (read off the main thread: the title says "Loading title" until it is posted)
        val title = page.requireView().findViewById<TextView>(homeres.ConfigHolder.title)!!
        val until = System.currentTimeMillis() + 10_000
        while (title.text.toString() == "Loading title" && System.currentTimeMillis() < until) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("--", title.text.toString())
    }

    private fun serve(path: String, home: String) = ServiceLocator.httpClient().newCall(Request.Builder()
        .url("https://seller.invalid/api/app/seller/$path").post(home.toRequestBody("application/json".toMediaType())).build()).execute().close()

    private fun waitFor(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aUsShopsHomeTabTitlesItsWorkbenchToolbarWithTheShopTheServerSent() {
        try {
            serve("home_v2", """{"seller": {"shop_name": "Harbour Kites"}}""")
            val title = openHomeTab(shopRegion = "US").requireView().findViewById<TextView>(com.selralin.seller.business.home.impl.R.id.primary_text)!!
            waitFor { title.text.toString() == "Harbour Kites" }
            assertEquals("Harbour Kites", title.text.toString())
        } finally {
            screen.pause().stop().destroy()
            // drop the kept home, so the next page starts from the built-in template again
            Robolectric.buildActivity(HomeViewModelTest.Host::class.java).setup().get().home.cancelAndReset()
        }
    }

    @Test
    fun aPageOfItsOwnThatTheServerGivesOnAReturnToTheHomeTabShowsOverTheSections() {
        try {
            serve("home", """{"seller": {"shop_name": "Harbour Kites"}}""")
            val page = openHomeTab(shopRegion = "ID")
            val title = page.requireView().findViewById<TextView>(homeres.ConfigHolder.title)!!
            waitFor { title.text.toString() == "Harbour Kites" }
            // the page's first reads of the home are answered before the server's home changes
            StartApp.settle(screen.get())
            serve("home", """{"seller": {"shop_name": "Harbour Kites"}, "dominate_page": {"action": "https://seller.invalid/notice"}}""")
            // back to the app: the page reloads its home on resume
            screen.pause().resume()
            val overlay = page.requireView().findViewById<View>(com.selralin.seller.business.home.impl.R.id.overlay)!!
            waitFor { overlay.visibility == View.VISIBLE }
            assertEquals(View.VISIBLE, overlay.visibility)
        } finally {
            screen.pause().stop().destroy()
            Robolectric.buildActivity(HomeViewModelTest.Host::class.java).setup().get().home.cancelAndReset()
        }
    }
}
