package com.bytedance.pumbaa.inventory

import app.proxy.AppInfo
import app.proxy.CommonProxy
import com.bytedance.ixnevik.common.interfaces.IEventMonitor
import com.bytedance.ixnevik.inventory.AggregatedEvent
import com.bytedance.ixnevik.inventory.ApiCallingConfig
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import scheduler.DelayedTaskScheduler

@RunWith(RobolectricTestRunner::class)
class ApiCallingInventoryTest {

    private class Reported(val category: JSONObject, val metric: JSONObject, val extra: JSONObject)

    private fun drainScheduler() {
        val latch = CountDownLatch(1)
        DelayedTaskScheduler.getHandler().post { latch.countDown() }
        assertTrue(latch.await(5, TimeUnit.SECONDS))
    }

    @Test
    fun callsOfOneApiAreAggregatedOnDiskAndReportedOnceThePeriodEnds() {
        val app = RuntimeEnvironment.getApplication()
        val reported = mutableListOf<Reported>()
        val monitor = object : IEventMonitor {
            // The app's hooked platform calls (codepoint.HookInvoker) are reported too, under their own ids.
            override fun monitorEvent(serviceName: String, category: JSONObject?, metric: JSONObject?, logExtra: JSONObject?) {
                if (serviceName == "pns_api_calling_inventory" && category!!.optString("function_sig_name") == "101") {
                    reported += Reported(category, metric!!, logExtra!!)
                }
            }
        }
        val proxy = CommonProxy(
            nxetinfoGetter = { "" }, deviceIdGetter = { "d" }, userIdGetter = { "u" }, userRegionGetter = { "SG" },
            currentRegionGetter = { "SG" }, regionSourceGetter = { "sim" }, sceneStatusGetter = emptyMap(),
            eventMonitor = monitor,
        )
        val appInfo = AppInfo(app, "1", 1, "1.0", "test", false, false, "ua", "", "")
        // A one-second period, so the flushed file belongs to a past period a second later.
        ApiCallingServiceImpl().init(appInfo, proxy, ApiCallingConfig(enable = true, period = 1, reportFields = listOf("scene")), null)
        assertTrue(ApiCallingServiceImpl.isInitSucc())

        ReportManager.reportLocal(ApiCallingEvent(101, action = "call", timestamp = 1L, callingExtra = mapOf("scene" to "feed"), stack = "s1"))
        ReportManager.reportLocal(ApiCallingEvent(101, action = "call", timestamp = 2L, callingExtra = mapOf("scene" to "feed"), stack = "s2"))
        drainScheduler()
        val dir = File(app.filesDir, "api-calling")
        // Flushed and counted on the scheduler's thread, where the service's periodic load runs too: it takes a past period's file.
        var files = -1
        DelayedTaskScheduler.getHandler().post { AggregatedEvent.flushToFile(dir); files = dir.listFiles()!!.size }
        drainScheduler()
        assertEquals(1, files)

        Thread.sleep(1100)
        AggregatedEvent.loadFromDirectory(dir)

        // Both calls land in one bucket unless they straddled a period boundary; either way the
        // counts and stacks add up, and the file is gone once reported.
        assertEquals(2, reported.sumOf { it.metric.getInt("count") })
        val stacks = reported.flatMap { r -> (0 until r.extra.getJSONArray("call_stacks").length()).map { r.extra.getJSONArray("call_stacks").getString(it) } }
        assertEquals(setOf("s1", "s2"), stacks.toSet())
        reported.forEach {
            assertEquals("feed", it.category.getString("scene"))
            assertEquals("101", it.category.getString("function_sig_name"))
            assertTrue(it.extra.has("time_grid"))
        }
        assertEquals(0, dir.listFiles()!!.size)
        // Off again, as the app's own config has it, so the later tests' hooked calls are not sampled for the inventory.
        ApiCallingServiceImpl().init(appInfo, proxy, ApiCallingConfig(enable = false), null)
    }
}
