/*
 * Checks that an upgrade_config whose min_support_version is above the app's target SDK version
 * makes UpgradeInitTask route to the config's action over the page on top. The test swaps in a
 * settings requester that returns that config and records every route start through a router
 * listener. The app's requester is put back after each test. Before ending, the test pushes an
 * empty upgrade_config and destroys its page, so later tests start with neither.
 */
package com.selralin.seller.business.setting.upgrade

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.activity.ActivityTracker
import com.bytedance.router.RouteListener
import com.bytedance.router.SmartRouter
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seller.settings.SettingsFlowProvider
import settings.SettingsManager2
import settingsapi.SettingsRequester
import settingsapi.SettingsResponse
import settingsstore.SettingsUpdate

@RunWith(RobolectricTestRunner::class)
class UpgradeInitTaskTest {
    /**
     * The requester in place before the test; restore() puts it back, because
     * SettingsManager2.requester is shared across tests.
     */
    private val appRequester = SettingsManager2.requester

    @After
    fun restore() {
        SettingsManager2.requester = appRequester
    }

    @Test
    fun settingsThatNeedANewerVersionOpenTheUpgradeRouteOverThePageOnTop() {
        val routes = mutableListOf<String>()
        SmartRouter.addRouteListener(object : RouteListener {
            override fun onRouteStart(url: String) { routes.add(url) }
            override fun onRouteSuccess(intent: Intent) {}
            override fun onRouteFail(url: String, error: String) {}
            override fun onRouteMissed(url: String) {}
            override fun onRouteResult(result: Any?) {}
            override fun onRouteEnd(url: String) {}
        })
        // Set up before the activity is built, so the tracker is already in place when that
        // activity starts.
        ActivityTracker.init(RuntimeEnvironment.getApplication())
        val page = Robolectric.buildActivity(Activity::class.java).setup()

        // One above the target SDK version: a target of 33 gives a min_support_version of 34.
        val needed = RuntimeEnvironment.getApplication().applicationInfo.targetSdkVersion + 1
        val upgrade = JSONObject().put("min_support_version", needed).put("action", "ttseller://upgrade_dialog").put("title", "Update")
        SettingsManager2.requester = object : SettingsRequester {
            override fun request() = SettingsResponse().apply {
                success = true
                // The config goes in as a JSON string under upgrade_config, not as a nested
                // object.
                settingsData = SettingsUpdate(JSONObject().put("upgrade_config", upgrade.toString()), "t")
            }
        }
        UpgradeInitTask().run()
        SettingsFlowProvider.initFlowProvider()
        // the live update has set the provider's value, which its background cache read leaves as it is
        shadowOf(Looper.getMainLooper()).idle()

        // Keeping only routes that contain "upgrade" ignores any other routes the start may open;
        // exactly one upgrade route must have started.
        assertEquals(listOf("ttseller://upgrade_dialog"), routes.filter { it.contains("upgrade") })

        // leaves no upgrade asked for and no page on top to the tests after
        SettingsManager2.requester = object : SettingsRequester {
            override fun request() = SettingsResponse().apply {
                success = true
                settingsData = SettingsUpdate(JSONObject().put("upgrade_config", "{}"), "t")
            }
        }
        // Asks for an update, so the empty config replaces the upgrade one before the page is
        // destroyed.
        SettingsManager2.requestUpdate(true)
        page.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
