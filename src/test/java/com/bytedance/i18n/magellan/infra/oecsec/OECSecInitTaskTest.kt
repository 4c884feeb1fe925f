/*
 * Runs OECSecInitTask before and after a settings update. Before it, no config exists for the
 * app's id. After enable_cssdk_android turns the SDK on, the config carries the sign action and
 * path from cssdk_sign_setting_android.
 */
package com.bytedance.i18n.magellan.infra.oecsec

import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.melritix.mobsec.oecsec.ov.c_2
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.SettingsManager2
import settingsapi.SettingsRequester
import settingsapi.SettingsResponse
import settingsstore.SettingsUpdate

@RunWith(RobolectricTestRunner::class)
class OECSecInitTaskTest {
    private val appRequester = SettingsManager2.requester

    @After
    fun restore() {
        SettingsManager2.requester = appRequester
    }

    @Test
    fun theSecuritySdkStartsOnlyOnceTheSettingsTurnItOnAndSignsAsTheSignSettingsSay() {
        // The app id from the registered app context provider, as a string, is the key that
        // c_2.config is read by.
        val appId = ServiceRegistry.first(
            IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).getAppId().toString()

        // off by default: the task leaves the SDK alone
        OECSecInitTask().run()
        assertNull(c_2.config(appId))

        val settings = JSONObject()
            .put("enable_cssdk_android", true)
            .put("cssdk_sign_setting_android", JSONObject().put("action", 2).put("path", "/sign/v2").toString())
        SettingsManager2.requester = object : SettingsRequester {
            override fun request() = SettingsResponse().apply {
                success = true
                settingsData = SettingsUpdate(settings, "t")
            }
        }
        // The update is requested before the second run, so that run reads the switched-on
        // settings; restore() puts back the app's requester afterwards.
        SettingsManager2.requestUpdate(true)

        OECSecInitTask().run()
        val config = c_2.config(appId)!!
        assertEquals(2, config.signVersion)
        assertEquals("/sign/v2", config.signKey)
    }
}
