/*
 * Writes a template file into a temporary offline package directory and initializes
 * ContainerManager with a forest config that names that directory and a CDN prefix. HybridKit then
 * builds the lite view for a schema whose URL sits under that prefix. The view must load the
 * template without any network access. Loading finishes through main-thread work, so the test
 * keeps idling the main looper until the view's templateArray is set.
 */
package com.bytedance.lynx.hybrid.lite

import android.app.Application
import android.net.Uri
import android.os.Looper
import app.hybrid.kit.KitInitParams
import app.hybrid.runtime.ContainerManager
import app.hybrid.runtime.HybridConfig
import app.hybrid.runtime.HybridKit
import app.hybrid.runtime.HybridParams
import com.bytedance.forest.model.a_2
import com.bytedance.forest.model.GeckoConfig
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A lite Lynx page: the kit builds its view, and the view loads the page's template into Lynx. */
@RunWith(RobolectricTestRunner::class)
class LiteWelveFenViewTest {
    /**
     * JUnit needs the rule as a public getter, hence the get: target; the folder is deleted after
     * the test.
     */
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun thePagesTemplateIsFetchedFromTheOfflinePackageAndRendered() {
        val app = RuntimeEnvironment.getApplication() as Application
        val root = folder.newFolder("offline")
        // The file lies under root/key/shop/3/main, and the URL's path after the CDN prefix is
        // shop/main/template.js.
        File(root, "key/shop/3/main/template.js").apply { parentFile!!.mkdirs(); writeText("tpl") }
        ContainerManager.instance.initialize(
            HybridConfig.Builder(KitInitParams("US", "1", "1.0", "d", false)).apply {
                forestConfig = a_2("key", GeckoConfig(root.absolutePath, root.name), null, listOf("https://cdn.example/obj/gecko/"))
            }.build(), app
        )
        // The URL starts with the prefix passed in the forest config.
        val url = "https://cdn.example/obj/gecko/shop/main/template.js"
        val schema = HybridSchemaParam().apply { this.url = url }
        val page = HybridContext().apply {
            containerId = "lite-1"
            this.url = url
            hybridParams = HybridParams(schema, Uri.parse(url))
        }

        // The cast exposes templateArray, which the test waits on.
        val view = HybridKit.createLiteKitView(schema, page, app) as LiteWelveFenView
        view.load(url)
        // Robolectric runs posted main-thread work only when the shadow looper is idled, so each
        // pass idles it and sleeps, giving up after 10 seconds.
        val end = System.currentTimeMillis() + 10_000
        while (view.templateArray == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // The bytes are the file's contents, read back as the text tpl.
        assertEquals("tpl", view.templateArray?.let { String(it) })
    }
}
