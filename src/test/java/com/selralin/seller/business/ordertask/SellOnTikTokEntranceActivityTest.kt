/*
 * Drives SellOnTikTokEntranceActivity under Robolectric against ApiStandInServer while a user with
 * uid 42 is signed in. Tests seed the server's sub page answer by POSTing JSON with post(), open
 * the page with page() for a given sell_type extra, and poll with awaitMain while idling the main
 * looper. Screen content is read only from visible views, through shown() and texts(), and started
 * activities are read through nextStarted(). tearDown signs in a uid 0 user and clears the base
 * URL setting, so account state set here does not carry into later tests.
 */
package com.selralin.seller.business.ordertask

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.player.model.VideoSize
import auth2.AccountManager2
import com.bytedance.mux.extension.player.view.MuxPlayerView
import com.bytedance.sdk.account.impl.AccountDelegate
import com.selralin.seller.business.ordertask.cellitem.VideoCellView
import com.selralin.seller.business.feedback.list.FAQListActivity
import com.selralin.seller.business.message.view.MessageActivity
import java.net.HttpURLConnection
import java.net.URL
import net.cyleza.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.ApiStandInServer
import user.UserInfo

/** The sell way's entrance page: its sections and button from the server, the sell way it asks for, its retry, its button's link and the server's dialogs. */
@RunWith(RobolectricTestRunner::class)
class SellOnTikTokEntranceActivityTest {
    private val server = ApiStandInServer()
    private lateinit var base: String

    @Before
    fun setUp() {
        // base is joined directly to paths that have no leading slash, such as "api/..." and
        // "files/v.mp4".
        base = server.start()
        System.setProperty(ServiceLocator.BASE_URL_SETTING, base)
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller", email = "seller@example.com"))
    }

    @After
    fun tearDown() {
        server.stop()
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * Sends the JSON body with a raw HttpURLConnection, bypassing the app's client. Reading
     * responseCode sends the request; the connection is then closed and the code is returned,
     * which tests expect to be 200.
     */
    private fun post(path: String, json: String) = (URL(base + path).openConnection() as HttpURLConnection).run {
        requestMethod = "POST"
        doOutput = true
        outputStream.write(json.toByteArray())
        responseCode.also { disconnect() }
    }

    /**
     * Like a main-thread wait: checks done() first, then idles the looper and sleeps 10 ms, for up
     * to 10 000 ms. There is no final idle, and a timeout returns quietly.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * isShown is true only for a view that is attached with itself and every ancestor visible. A
     * hidden subtree is therefore skipped whole, and the remaining views come parent first in
     * child order.
     */
    private fun shown(view: View): List<View> = if (!view.isShown) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Buttons are TextViews too, so button labels such as "Retry" show up here and can be found
     * and clicked.
     */
    private fun texts(page: Activity) = shown(page.window.decorView).mapNotNull { (it as? TextView)?.text?.toString() }

    /**
     * setup() takes the activity through create, start and resume, and the controller is returned
     * so a test can later pause and resume it. A null sellType still puts the extra in the intent.
     */
    private fun page(sellType: String?) = Robolectric.buildActivity(
        SellOnTikTokEntranceActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), SellOnTikTokEntranceActivity::class.java).putExtra("sell_type", sellType),
    ).setup()

    /**
     * Each call removes one started intent from the application's queue, and gives null once the
     * queue is empty.
     */
    private fun nextStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun theAffiliatePageShowsTheServersSectionsAfterARetryAndItsButtonOpensItsLink() {
        val page = page("1").get()
        // The sell way's title is already shown right after setup, before any answer has loaded.
        assertTrue(texts(page).toString(), "Affiliate title" in texts(page))
        // the server has no sub page yet: the page offers a retry
        awaitMain { "Retry" in texts(page) }
        // The page asks for sell_way=1 when given sell_type "1".
        assertTrue(server.asked.toString(), server.asked.any { "/api/app/seller/sell/sub_page/get" in it && "sell_way=1" in it })
        assertEquals(200, post("api/app/seller/sell/sub_page", """{"sections": [{"key": "s", "cells": [{"cell_type": 33, "key": "c1",
            "cell_items": [{"key": "c1", "title": "Invite creators"}]}]}], "button": {"text": "Find creators", "link": "ttseller://message_center"}}"""))
        // The seeded sub page holds one cell and a button, and the retry click makes the page load
        // it.
        shown(page.window.decorView).first { (it as? TextView)?.text?.toString() == "Retry" }.performClick()
        awaitMain { "Invite creators" in texts(page) }
        assertTrue(texts(page).toString(), "Find creators" in texts(page))

        shown(page.window.decorView).first { (it as? TextView)?.text?.toString() == "Find creators" }.performClick()
        var started: Intent? = null
        // "started ?: nextStarted()" keeps the first intent it finds, so later polls do not remove
        // further intents from the queue.
        awaitMain { started = started ?: nextStarted(); started != null }
        assertEquals(MessageActivity::class.java.name, started?.component?.className)
    }

    @Test
    fun anUnknownSellTypeIsLiveAndEachServerDialogOpensOnlyOnce() {
        // The answer is seeded before the page opens, so the very first load already carries a
        // dialog link.
        assertEquals(200, post("api/app/seller/sell/sub_page", """{"sections": [], "dialogs": ["ttseller://message_center"]}"""))
        val controller = page("9")
        val page = controller.get()
        // An unknown sell_type such as "9" shows the Live title, and the assert below checks that
        // it is sent as sell_way=3.
        assertTrue(texts(page).toString(), "Live title" in texts(page))
        var started: Intent? = null
        awaitMain { started = started ?: nextStarted(); started != null }
        assertEquals(MessageActivity::class.java.name, started?.component?.className)
        assertTrue(server.asked.toString(), server.asked.any { "sell_way=3" in it })

        // each resume loads the page again; of the answer's dialogs it opens the first it has not opened yet
        assertEquals(200, post("api/app/seller/sell/sub_page", """{"sections": [], "dialogs": ["ttseller://message_center", "ttseller://contact_us"]}"""))
        controller.pause().resume()
        started = null
        awaitMain { started = started ?: nextStarted(); started != null }
        assertEquals(FAQListActivity::class.java.name, started?.component?.className)
        // The message center link, which was opened before, is not opened again, so only one
        // activity started on this resume.
        assertNull(nextStarted())
    }

    @Test
    fun aVideoPreviewCellPlaysItsVideoAndOneWithoutAUsableVideoShowsNothing() {
        // Builds one cell JSON whose data field is itself a JSON string, with escaped quotes,
        // pointing at a video file served from base. The given width is used both in the key and
        // as video_width.
        fun video(width: Int) = """{"cell_type": 22, "key": "v$width", "cell_items": [{"key": "v$width",
            "data": "{\"video_address\": [\"${base}files/v.mp4\"], \"video_width\": $width, \"video_height\": 1280, \"video_duration\": 15}"}]}"""
        assertEquals(200, post("api/app/seller/sell/sub_page", """{"sections": [{"key": "s", "cells": [${video(720)}, ${video(0)}]}]}"""))
        val page = page("2").get()
        awaitMain { shown(page.window.decorView).any { it is VideoCellView } }
        val cells = shown(page.window.decorView).filterIsInstance<VideoCellView>()
        // Of the two cells, only the one with width 720 produces a VideoCellView, while the width
        // 0 cell shows nothing.
        assertEquals(1, cells.size)
        val player = shown(cells.single()).filterIsInstance<MuxPlayerView>().single()
        // The player keeps the cell's width and height, 720 by 1280, and its duration of 15.
        assertEquals(VideoSize(720, 1280), player.params?.getVideoSize())
        assertEquals(15, player.params?.getVideoLength())
    }
}
