package com.bytedance.i18n.magellan.infra.legowrapper.lego.monitor

import app.proxy.AppInfo
import app.registry.ServiceLocator
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.ixnevik.IxnevikInitTask
import com.bytedance.ixnevik.api.IIxnevikService
import com.bytedance.pumbaa.IxnevikServiceImpl
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.SettingsManager2
import settingsapi.SettingsRequester
import settingsapi.SettingsResponse
import settingsstore.SettingsUpdate

/** The launch model that Ixnevik's init reads tells the first launch of a newer version code from the later ones. */
@RunWith(RobolectricTestRunner::class)
class LaunchModelImplTest {
    private val appRequester = SettingsManager2.requester

    @After
    fun restore() {
        SettingsManager2.requester = appRequester
    }

    /** A new process: the registry builds its launch model anew. */
    @Suppress("UNCHECKED_CAST")
    private fun newProcess() {
        (ServiceRegistry::class.java.getDeclaredField("services").apply { isAccessible = true }
            .get(ServiceRegistry.getInstance()) as MutableMap<String, Any>)
            .remove("com.bytedance.i18n.magellan.infra.legowrapper.service.ILaunchModelService")
    }

    /** Runs the launch's Ixnevik init task and answers what it told the privacy SDK of the launch. */
    private fun launchAsIxnevikSeesIt(): Boolean {
        newProcess()
        IxnevikInitTask().run()
        val service = ServiceLocator.getInstance().getService(IIxnevikService::class.java)
        val info = IxnevikServiceImpl::class.java.getDeclaredField("appInfo").apply { isAccessible = true }.get(service)
        return (info as AppInfo).launchModelEnabled
    }

    @Test
    fun theFirstLaunchAfterAVersionChangeReadsAsOneAndTheNextDoesNot() {
        val json = JSONObject().put("ixnevik_config_sellerapp_android", JSONObject().put("enable", true))
        SettingsManager2.requester = object : SettingsRequester {
            override fun request() = SettingsResponse().apply {
                success = true
                settingsData = SettingsUpdate(json, null)
            }
        }
        SettingsManager2.requestUpdate(true)
        val app = RuntimeEnvironment.getApplication()
        assertFalse(launchAsIxnevikSeesIt())

        // a newer version is installed
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).longVersionCode = 2
        assertTrue(launchAsIxnevikSeesIt())
        assertFalse(launchAsIxnevikSeesIt())
    }
}
