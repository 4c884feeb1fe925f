package com.bytedance.i18n.magellan.infra.lanvera.impl

import app.registry.ServiceRegistry
import geckoservice.IFinishCallback
import geckoservice.IGeckoService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import kotlinx.coroutines.runBlocking

/** The startup's offline package task: the Gecko manager it sets up serves the packages' files. */
@RunWith(RobolectricTestRunner::class)
class GeckoInitTaskTest {
    private val gecko: IGeckoService
        get() = ServiceRegistry.first(IGeckoService::class.java, "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoManager")

    private fun writePackageFile(root: File, channel: String, version: String, path: String, text: String) {
        File(root, "$channel/$version/$path").apply { parentFile!!.mkdirs() }.writeText(text)
    }

    @Test
    fun afterTheTaskAFileOfTheNewestPackageVersionOpensByItsChannelPath() {
        GeckoInitTask().run()
        // the packages of the app's access key, under the directory that the manager set up
        val root = File(gecko.getGecko().config.rootDir, "local")
        writePackageFile(root, "js_data", "7", "pre/load.js", "old")
        writePackageFile(root, "js_data", "12", "pre/load.js", "new")

        assertEquals("new", gecko.openStream("js_data/pre/load.js")!!.bufferedReader().readText())
        assertTrue(gecko.loadBundle("js_data", "pre/load.js"))
        // a missing file or channel gives no stream rather than an error
        assertNull(gecko.openStream("js_data/pre/none.js"))
        assertFalse(gecko.loadBundle("no_channel", "pre/load.js"))
        // no version is built in for a channel the app does not ship
        assertEquals(0L, gecko.getOfflineVersion("js_data"))
    }

    @Test
    fun aCheckEndsForItsCallerWithAnEmptyListAndWithNoUpdateServer() {
        GeckoInitTask().run()
        var finished = 0
        val callback = object : IFinishCallback {
            override fun onFinish() {
                finished++
            }
        }
        gecko.checkUpdate(emptyList(), callback)
        assertEquals(1, finished)
        gecko.checkUpdate(listOf("js_data"), callback)
        assertEquals(2, finished)
    }

    /** A channel's version is read from its own directory, not from another channel's whose name contains it. */
    @Test
    fun aChannelsVersionIsReadFromItsOwnDirectoryNotFromOneWhoseNameContainsIt() {
        GeckoInitTask().run()
        val root = File(gecko.getGecko().config.rootDir, "local")
        writePackageFile(root, "old_pay_page", "3", "index.js", "other")
        writePackageFile(root, "pay_page", "12", "index.js", "own")

        assertEquals("12", runBlocking { gecko.getChannelVersion("pay_page") })
    }
}
