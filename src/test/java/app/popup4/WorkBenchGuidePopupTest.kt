package app.popup4

import android.os.Looper
import app.global.AppHolder
import app.popup2.PopupManager
import app.registry.ServiceRegistry
import app.user.DefaultRegionService
import app.user.IRegionService
import com.selralin.seller.business.main.MainActivity
import geo.CountryCode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import popup.PopupState
import servicelocator.ServiceProvider

/** The main screen queues the workbench guide when the home service is enabled (a US shop), over the tab bar. */
@RunWith(RobolectricTestRunner::class)
class WorkBenchGuidePopupTest {
    private val region = "com.selralin.seller.business.user.service.IRegionService"

    @After
    fun unbind() {
        ServiceRegistry.getInstance().factories.remove(region)
    }

    @Test
    fun theMainScreenOfAUsShopShowsTheGuideOverTheTabBar() {
        AppHolder.init(RuntimeEnvironment.getApplication())
        ServiceRegistry.getInstance().factories[region] = object : ServiceProvider {
            override val service: Any = object : IRegionService by DefaultRegionService() {
                override fun getCurrentRegion(): CountryCode = CountryCode.UnitedStates.instance
            }
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()

        val state = PopupManager.getPopupStateFlow("WorkBenchGuidePopup")
        val end = System.currentTimeMillis() + 10_000
        while (state.value != PopupState.SHOWING && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(PopupState.SHOWING, state.value)
        shadowOf(Looper.getMainLooper()).idle()
        val window = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(window is WorkBenchGuidePopup && window.isShowing)
        activity.destroy()
    }
}
