/*
 * Checks how applyConfig copies the CDN part of the hybrid_kit_common_config setting into
 * ConfigCenter2.kitOptions. Each test feeds a JSON string through a fake settings requester and a
 * forced update, calls applyConfig, and then compares the whole KitOptions value. The requester
 * and the kit options are shared singletons, so both are captured at construction and restored
 * after each test.
 */
package com.bytedance.i18n.magellan.spark_kit.spark.config

import app.concurrent.ConfigCenter2
import app.registry.ServiceRegistry
import app.spark.init.CommonConfigProvider
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.google.gson.Gson
import hybridconfig.KitOptions
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.SettingsManager2
import settingsapi.SettingsRequester
import settingsapi.SettingsResponse
import settingsstore.SettingsUpdate

@RunWith(RobolectricTestRunner::class)
class HybridKitConfigApplierTest {
    private val appRequester = SettingsManager2.requester
    private val appOptions = ConfigCenter2.kitOptions

    @After
    fun restore() {
        // Puts the built-in common config, serialized with Gson, back into settings so the next
        // test does not inherit this test's JSON. This has to run before the requester is
        // restored, because commonConfig installs a fake requester of its own.
        commonConfig(Gson().toJson(CommonConfigProvider().createCommonConfig()))
        SettingsManager2.requester = appRequester
        ConfigCenter2.kitOptions = appOptions
    }

    private fun commonConfig(json: String) {
        // The common config travels as a JSON string under its key, which is why callers pass
        // serialized text.
        val settings = JSONObject().put("hybrid_kit_common_config", json)
        SettingsManager2.requester = object : SettingsRequester {
            override fun request() = SettingsResponse().apply {
                success = true
                settingsData = SettingsUpdate(settings, "t")
            }
        }
        SettingsManager2.requestUpdate(true)
    }

    /**
     * Read on each access, so the expected enable flag follows the app context's restricted state
     * at assertion time.
     */
    private val restricted
        get() = ServiceRegistry.first(IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").isRestricted

    @Test
    fun theCdnOptionsFromTheCommonSettingsReachTheConfigCentre() {
        // With enable_intercept true and enable_report false, the expected options are
        // !restricted, false, and the single inner domain.
        commonConfig(JSONObject().put("cdn_resource_config", JSONObject()
            .put("enable_intercept", true).put("enable_report", false)
            .put("inner_domains", org.json.JSONArray().put(".cdn.invalid"))).toString())
        applyConfig()
        // a restricted app keeps the kit off whatever the settings say
        assertEquals(KitOptions(!restricted, false, listOf(".cdn.invalid")), ConfigCenter2.kitOptions)
    }

    @Test
    fun settingsWithoutCdnOptionsLeaveTheConfigCentreAsItWas() {
        // Both flags off and a null domain list, so any write by applyConfig would show up as a
        // difference.
        val before = KitOptions(false, false, null)
        ConfigCenter2.kitOptions = before
        // Valid JSON with no cdn_resource_config key at all.
        commonConfig("{}")
        applyConfig()
        assertEquals(before, ConfigCenter2.kitOptions)

        // malformed settings fall back to the built-in config: both CDN flags on, two extra domains
        commonConfig("{not json")
        applyConfig()
        assertEquals(KitOptions(!restricted, true, listOf(".resource-cdn.example", ".object-storage.example")),
            ConfigCenter2.kitOptions)
    }
}
