/*
 * Exercises small lite-kit pieces one at a time. HybridContext holds the schema's init data and
 * the fetched init data apart. The schema query cache finds a page's URL query by container id.
 * Template data merging lets later values overwrite earlier ones. KitViewManager keeps one live
 * view per container. GlobalEventHelper turns show and hide calls into events on a Lynx view. The
 * registries are reached by class name and keyed by container id, so each test uses its own id.
 */
package com.bytedance.lynx.hybrid.lite

import app.hybrid.runtime.HybridParams
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.bytedance.lynx.hybrid.webkit.WebKitView
import com.zenlafen.tasm.TemplateData
import com.zenlafen.tasm.LynxView
import hybridkit.KitViewManager
import hybridutils.GlobalEventHelper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import schemaquery.SchemaQueryCache
import templatedata.TemplateDataMerger

@RunWith(RobolectricTestRunner::class)
class LiteKitPartsTest {

    @Test
    fun aPageContextGivesItsSchemaInitDataAndTheFetchedInitDataOnceFetched() = runBlocking {
        val context = HybridContext()
        context.hybridParams = HybridParams(HybridSchemaParam().apply { initialData = "{\"a\":1}" })
        // The deferred is already complete, so no wait is needed for the fetched map.
        context.initDataUrlDeferred = CompletableDeferred(mapOf<String, Any>("b" to 2))
        // The fetched map is only copied into initDataRes by the timeout task.
        assertNull(context.initDataRes)

        // With the deferred already done, the task stores its map in initDataRes.
        context.initDataResTimeoutTask(1000)

        // initData still returns the schema's string, not the fetched map.
        assertEquals("{\"a\":1}", context.initData())
        assertEquals(mapOf("b" to 2), context.initDataRes)
        assertEquals(mapOf("a" to 1), TemplateData.j(context.initData()).values)
    }

    @Test
    fun aPageQueryIsReadByItsContainerAndLaterTemplateDataWins() {
        val context = HybridContext().apply { containerId = "lite-q"; url = "ttseller://lynx?self_adaptive_height=1&bid=shop" }
        // The query cache finds a page's URL through the context registered under its container
        // id.
        HybridContext.putHybridContext("lite-q", context)
        // The URL's query parameters come back as a map; an unregistered container gives an empty
        // map rather than null.
        assertEquals(mapOf("self_adaptive_height" to "1", "bid" to "shop"), SchemaQueryCache.getQueryMap("lite-q"))
        assertEquals(emptyMap<String, String>(), SchemaQueryCache.getQueryMap("none"))

        val target = TemplateData.fromMap(mapOf("a" to 1, "b" to 1))
        // The source's b overwrites the target's, and a, absent from the source, is kept.
        TemplateDataMerger.merge(target, TemplateData.fromMap(mapOf("b" to 2)))
        assertEquals(mapOf("a" to 1, "b" to 2), target.values)
    }

    @Test
    fun liveKitViewsAreKeptByContainerAndOnlyTheSameViewIsRemoved() {
        val app = RuntimeEnvironment.getApplication()
        val first = WebKitView(app).apply { hybridContext = HybridContext().apply { containerId = "kv-1" } }
        val second = WebKitView(app).apply { hybridContext = HybridContext().apply { containerId = "kv-1" } }
        KitViewManager.addKitView(first)
        KitViewManager.addKitView(second)

        // The second view, added under the same container, replaced the first; removing with the
        // first view leaves it in place.
        KitViewManager.removeKitView("kv-1", first)
        assertSame(second, KitViewManager.getKitViews()["kv-1"]?.get())
        KitViewManager.removeKitView("kv-1", second)
        // Removing with the view actually held clears the container's entry.
        assertNull(KitViewManager.getKitViews()["kv-1"])
    }

    @Test
    fun aLynxPageIsToldAsItsViewShowsAndHidesOncePerChange() {
        val view = LynxView(RuntimeEnvironment.getApplication())
        val context = HybridContext().apply { containerId = "ge-1" }
        // Marks the view as this context's Lynx kit, so the helper's events reach it.
        context.hybridContextProps.setKitInfo(view, "lynx")

        GlobalEventHelper.onShow(context)
        GlobalEventHelper.onShow(context)
        GlobalEventHelper.onHide(context)
        GlobalEventHelper.onDestroy(context)
        GlobalEventHelper.onHide(context)

        // Five calls give three events. The repeated onShow adds nothing, and only two of the last
        // three calls add viewDisappeared.
        assertEquals(listOf("viewAppeared", "viewDisappeared", "viewDisappeared"), view.globalEvents.map { it.first })
    }
}
