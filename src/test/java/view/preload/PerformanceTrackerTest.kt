/*
 * Checks the layout preloading switched on by two settings. With both enabled, the two init tasks
 * build the mission layout in the background, and ViewCacheManager then hands it ready-made to an
 * activity, once only. PerformanceTracker.inflate must still give a FrameLayout after that ready
 * view is used up.
 */
package view.preload

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.cache.view.ViewCacheManager
import app.resources4.LayoutIds
import app.runtime.toCreatingSpec
import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import com.selralin.seller.business.home.init.UltimateInflaterInitTask
import com.selralin.seller.business.home.settings.HomeTabInflateOptimizeSettings
import com.selralin.seller.business.home.settings.UltimateInflaterABSettings
import com.selralin.seller.business.missions.init.MissionLayoutInitTask
import org.json.JSONObject
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import settings.SettingsManager2
import settingsstore.SettingsUpdate

@RunWith(RobolectricTestRunner::class)
class PerformanceTrackerTest {

    @Test
    fun theStartTasksPreloadAMissionLayoutThatIsHandedOutOnce() {
        BaseApplication.instance = RuntimeEnvironment.getApplication()
        // One update carries both keys and is given to each settings object; the check below fails
        // at once if either does not read as enabled, instead of as a later timeout.
        val on = SettingsUpdate(JSONObject().put("ultimateInflater_ab", true).put("home_tab_inflate_optimize", true), "v1")
        SettingsManager2.obtain(UltimateInflaterABSettings::class.java).updateSettings(on)
        SettingsManager2.obtain(HomeTabInflateOptimizeSettings::class.java).updateSettings(on)

        assertTrue(UltimateInflaterABSettings.isEnabled() && HomeTabInflateOptimizeSettings.isEnabled())

        UltimateInflaterInitTask().run()
        MissionLayoutInitTask().run()

        // The layout is built on the buffered executor, then moved to the ready cache, where an
        // inflate from an activity finds it.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Only sleeps and never idles the main looper, so the build must complete off the main
        // thread; after 10 seconds without a ready builder, assertNotNull fails.
        val deadline = System.currentTimeMillis() + 10000
        var builder = ViewCacheManager.findReadyCache(activity, LayoutIds.missionLayout, activity.toCreatingSpec())
        while (builder == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            builder = ViewCacheManager.findReadyCache(activity, LayoutIds.missionLayout, activity.toCreatingSpec())
        }
        assertNotNull(builder)
        // Builds with no parent and without attaching; the mission layout's root must be a
        // FrameLayout.
        assertTrue(builder!!.create(activity, null, false) is FrameLayout)
        // A ready view goes to one caller only; the next inflate builds its own.
        assertNull(ViewCacheManager.findReadyCache(activity, LayoutIds.missionLayout, activity.toCreatingSpec()))
        assertTrue(PerformanceTracker.inflate(activity, LayoutIds.missionLayout, null) is FrameLayout)
    }
}
