/*
 * Initializes the hybrid container with an offline package folder that holds one template file. It
 * then requests that template's CDN URL through TemplateBundleLoader with the EXACTLY_SYNC mode
 * and checks that the callback received the file's bytes. The resource config ties the folder to
 * the package key and to the CDN prefix that the request URL starts with.
 */
package lynx.resource

import android.app.Application
import app.hybrid.kit.KitInitParams
import app.hybrid.runtime.ContainerManager
import app.hybrid.runtime.HybridConfig
import com.bytedance.forest.model.a_2
import com.bytedance.forest.model.GeckoConfig
import com.bytedance.lynx.hybrid.param.HybridContext
import com.zenlafen.tasm.provider.LynxResourceResponse
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TemplateBundleLoaderTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun aSyncTemplateRequestIsAnsweredFromTheOfflinePackageBeforeItReturns() {
        val root = folder.newFolder("offline")
        // The file lives at key/shop/3/main/template.js, but the request URL has only
        // shop/main/template.js after the prefix. The test therefore needs the 3 folder to be
        // found without the URL naming it.
        File(root, "key/shop/3/main/template.js").apply { parentFile!!.mkdirs(); writeText("tpl") }
        ContainerManager.instance.initialize(
            HybridConfig.Builder(KitInitParams("US", "1", "1.0", "d", false)).apply {
                forestConfig = a_2("key", GeckoConfig(root.absolutePath, root.name), null, listOf("https://cdn.example/obj/gecko/"))
            }.build(), RuntimeEnvironment.getApplication() as Application
        )
        // Set only by the callback. If no response is delivered it stays null, and the !! in the
        // assertion fails the test.
        var answer: LynxResourceResponse<ByteArray>? = null
        val request = v41.b_2("https://cdn.example/obj/gecko/shop/main/template.js", mode = v41.b_2.a_2.EXACTLY_SYNC)

        TemplateBundleLoader(HybridContext()).a(request, object : v41.a_2<ByteArray> {
            override fun onResponse(response: LynxResourceResponse<ByteArray>?) {
                answer = response
            }
        })

        // Checked right after the call with no looper run or wait in between, so the test passes
        // only if the response came before the call returned.
        assertEquals("tpl", String(answer!!.data))
    }
}
