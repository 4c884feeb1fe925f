/*
 * Sets up Gecko, takes its config from the service bound in the registry and lays out two versions
 * of a banner channel under its root dir and access key. Only version 10 holds the image. The test
 * checks that withGeckoUris puts the file's uri ahead of the remote url.
 */
package gecko

import android.net.Uri
import app.image3.ImageOptions
import app.image3.withGeckoUris
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.lanvera.impl.GeckoInitTask
import geckoservice.IGeckoService
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** IGeckoExtraService as the registry binds it: an image of a Gecko channel loads from its downloaded package first. */
@RunWith(RobolectricTestRunner::class)
class GeckoUriResolverTest {
    @Test
    fun anImageOfAGeckoChannelIsTriedFromTheNewestDownloadedPackageFirst() {
        GeckoInitTask().run()
        val config = ServiceRegistry.first(IGeckoService::class.java, "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoManager")
            .getGecko().config
        val channel = File(config.rootDir, "${config.accessKey}/banner")
        // Version 2 gets an empty res folder and never holds a.png.
        File(channel, "2/res").mkdirs()
        val image = File(channel, "10/res/a.png").apply { parentFile!!.mkdirs(); writeText("png") }

        val url = "https://img.example/a.png"
        // The builder names the channel and the remote url, and withGeckoUris rewrites the url
        // list.
        val options = withGeckoUris(ImageOptions.Builder().setGeckoChannel("banner").urls(listOf(url)).build())

        // The local file's uri comes first and the original url stays as the next choice.
        assertEquals(listOf(Uri.fromFile(image).toString(), url), options.urls)
    }
}
