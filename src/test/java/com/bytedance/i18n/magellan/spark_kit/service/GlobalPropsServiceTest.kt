/*
 * Fetches the global-props service and the app context provider from ServiceRegistry and builds
 * kit params through a reflective call to createKitParams. It then checks the props a kit view
 * gets, and that a map from createGlobalProps belongs to the caller alone.
 */
package com.bytedance.i18n.magellan.spark_kit.service

import app.hybrid.kit.KitInitParams
import app.hybrid.kit.KitView
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class GlobalPropsServiceTest {
    private val service =
        ServiceRegistry.first<IGlobalPropsService>("com/bytedance/i18n/magellan/spark_kit/service/IGlobalPropsService")

    /** The kit's params as SparkHolder builds them (createKitParams is internal to the app's module). */
    private fun createKitParams() =
        Class.forName("app.spark.init.KitParamsFactoryKt").getMethod("createKitParams").invoke(null) as KitInitParams

    @Test
    fun eachKitViewGetsTheAppsGlobalPropsAndCallersChangeOnlyTheirOwnCopy() {
        val app = ServiceRegistry.first<IAppContextProvider>("com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
        // Every method of this proxied KitView returns null; the values checked below are the
        // app's own, not the view's.
        val kitView = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(KitView::class.java)) { _, _, _ -> null } as KitView

        val viewParams = createKitParams().getKitViewParams(kitView)!!
        assertEquals(app.versionName, viewParams["appVersion"])
        assertEquals(app.aid, viewParams["aid"])
        assertEquals("android", viewParams["os"])

        val own = service.createGlobalProps()
        own["container_type"] = "tab"
        // Writing into the caller's map leaves the service's props without the new key.
        assertFalse(service.props.containsKey("container_type"))
    }
}
