/*
 * Each test feeds the settings manager a canned response through a swapped-in requester, runs a
 * fresh IxnevikInitTask, and then checks one effect: FeatureConfig's static switches, the cert
 * scope the BPEA monitor sees, how privacy events are handled inside and outside that scope, or
 * the store behind the Helios repo factory. The writable statics of FeatureConfig and the app's
 * requester are captured when the test instance is built and put back after every test, so values
 * the task writes do not reach the next test.
 */
package com.bytedance.i18n.magellan.ixnevik

import app.context.FeatureConfig
import com.bytedance.bpea.basics.findCert
import com.bytedance.bpea.entry.common.BaseAuthEntry
import com.bytedance.ixnevik.bpea.adapter.BPEAMonitorTransform
import com.bytedance.keva.Keva
import com.bytedance.crash.f_2
import entry.EntryCategory
import entry.EntryInfo
import helios.HeliosConfigManager
import listener.CertListener
import listener.ListenerRegistry
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import pj0.BackgroundExecutor
import privacy.MonitorHandlerHub
import privacy2.PrivacyEvent2
import org.robolectric.RobolectricTestRunner
import settings.SettingsManager2
import settingsapi.SettingsRequester
import settingsapi.SettingsResponse
import settingsstore.SettingsUpdate
import java.lang.reflect.Modifier
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The startup's privacy task: the settings switch Ixnevik on, and then its transmit config reaches the app's feature switches and its services start. */
@RunWith(RobolectricTestRunner::class)
class IxnevikInitTaskTest {
    private val appRequester = SettingsManager2.requester
    /**
     * Only static fields that are not final are captured, because those are the ones a task can
     * overwrite; isAccessible lets reflection read and write the private ones.
     */
    private val switches = FeatureConfig::class.java.declaredFields
        .filter { Modifier.isStatic(it.modifiers) && !Modifier.isFinal(it.modifiers) }
        .onEach { it.isAccessible = true }
    /**
     * The fields are read with a null receiver because they are static, and this list lines up
     * index by index with switches, which restore zips it against.
     */
    private val saved = switches.map { it.get(null) }

    @After
    fun restore() {
        switches.zip(saved).forEach { (field, value) -> field.set(null, value) }
        SettingsManager2.requester = appRequester
    }

    /**
     * Each pair becomes one top-level key of a single JSON object, so a key passed twice keeps
     * only its last value.
     */
    private fun settings(vararg entries: Pair<String, JSONObject>) {
        val json = JSONObject().apply { entries.forEach { (key, value) -> put(key, value) } }
        SettingsManager2.requester = object : SettingsRequester {
            override fun request() = SettingsResponse().apply {
                success = true
                settingsData = SettingsUpdate(json, null)
            }
        }
        // The update is requested right after the requester is swapped in, and the tests rely on
        // its values being in place when the task runs.
        SettingsManager2.requestUpdate(true)
    }

    @Test
    fun switchedOnBySettingsTheTaskAppliesTheTransmitConfig() {
        // Both keys are needed: the ixnevik key switches the task on, and the transmit key carries
        // the values it copies, so objPoolSize 50 ends up as maxSize 50.
        settings(
            "ixnevik_config_sellerapp_android" to JSONObject().put("enable", true),
            "bpea_transmit_config" to JSONObject().put("enable", true).put("objPoolSize", 50),
        )

        IxnevikInitTask().run()

        assertTrue(FeatureConfig.enabled)
        assertEquals(50, FeatureConfig.maxSize)
        assertFalse(FeatureConfig.tracing)
    }

    @Test
    fun leftOffBySettingsTheTaskChangesNothing() {
        settings("bpea_transmit_config" to JSONObject().put("enable", true).put("objPoolSize", 50))
        // These presets differ from what the transmit config would write, so any change by the
        // task shows in the asserts.
        FeatureConfig.enabled = false
        FeatureConfig.maxSize = 7

        IxnevikInitTask().run()

        assertFalse(FeatureConfig.enabled)
        assertEquals(7, FeatureConfig.maxSize)
    }

    @Test
    fun switchedOnBySettingsTheTaskStartsTheBpeaMonitorThroughTheIxnevikService() {
        settings("ixnevik_config_sellerapp_android" to JSONObject().put("enable", true))
        // Removing any CertListener registered earlier makes the check below see no cert data
        // before the task runs.
        ListenerRegistry.getListeners().remove(CertListener::class.java)
        val entry = EntryInfo(findCert("bpea_clipboard_cert", 1234), "clipboard_getText",
            arrayOf("clipboard"), EntryCategory.BPEA_ENTRY.code(), "Collect")
        assertTrue(BaseAuthEntry.checkAndCall(entry) { BPEAMonitorTransform.getBPEAData() }.isEmpty())

        IxnevikInitTask().run()

        // A call checked with a cert now opens the cert's scope for the monitor.
        val inCall = BaseAuthEntry.checkAndCall(entry) { BPEAMonitorTransform.getBPEAData() }
        // The cert's name comes back as cert_token, and findCert's second argument, 1234, comes
        // back as the string dfid.
        assertEquals(mapOf("cert_token" to "bpea_clipboard_cert", "dfid" to "1234"), inCall)
    }

    @Test
    fun switchedOnBySettingsTheMonitorHandsPrivacyEventsToTheBpeaHandler() {
        settings("ixnevik_config_sellerapp_android" to JSONObject().put("enable", true))
        IxnevikInitTask().run()

        val entry = EntryInfo(findCert("bpea_clipboard_cert", 1234), "clipboard_getText",
            arrayOf("clipboard"), EntryCategory.BPEA_ENTRY.code(), "Collect")
        val getText = PrivacyEvent2(eventId = 101804)
        BaseAuthEntry.checkAndCall(entry) { MonitorHandlerHub.getInstance().dispatch(getText) }
        assertEquals("bpea_clipboard_cert", getText.startedExtraInfo["certToken"])

        // An event outside any cert's scope is reported as an error to the app's exception monitor.
        MonitorHandlerHub.getInstance().dispatch(PrivacyEvent2(eventId = 101804))
        val done = CountDownLatch(1)
        BackgroundExecutor.post { done.countDown() }
        // The report is read only after a task posted to the background executor after the
        // dispatch has run; if that takes more than five seconds, the test fails.
        assertTrue(done.await(5, TimeUnit.SECONDS))
        val report = f_2.reports().last()
        assertEquals("bpea_cover_error_clipboard", report.message)
        assertEquals("101804", report.data["monitorApi"])
    }

    @Test
    fun switchedOnBySettingsTheMonitorsStoresAreKevaRepositories() {
        settings("ixnevik_config_sellerapp_android" to JSONObject().put("enable", true))
        IxnevikInitTask().run()

        val repos = HeliosConfigManager.getInstance().provider!!.getRepoFactory()
        repos.open("helios_frequency", 0).putString("last_check", "42")
        // A value written through the factory's repo reads back from Keva under the same name and
        // mode 0.
        assertEquals("42", Keva.getRepo("helios_frequency", 0).getString("last_check", null))
    }
}
