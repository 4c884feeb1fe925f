/*
 * Robolectric test for the More page. It is reached as the last tab of an organisation account's
 * main screen and shows a shop header above the rows the home_v2 answer supplies. The test posts
 * that answer, fills MoreRepository's cache with one request, signs in an organisation account,
 * and then builds TabHostView on a Host activity inflating the main layout. It selects the
 * settings tab and checks the header and row order in the page's PowerList. setUp clears the cache
 * and sets up Fresco; tearDown signs in uid 0 and stops the server.
 */
package com.selralin.seller.business.more

import analytics.events.PageEventTracker
import auth2.AccountManager2
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.resources.ViewIds
import com.bytedance.ies.powerlist.PowerList
import com.bytedance.sdk.account.impl.AccountDelegate
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.google.android.material.tabs.TabLayout
import com.selralin.seller.business.main.databinding.MainFragmentContainerBinding
import ixberex.MoreRepository
import kotlinx.coroutines.runBlocking
import maintab.TabHostView
import net.cyleza.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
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

/** An organisation account's last tab: the More page, its shop header over the server's rows. */
@RunWith(RobolectricTestRunner::class)
class MoreFragmentTest {
    /** Hosts the main screen's layout as MainFragment binds it. */
    class Host : AppCompatActivity() {
        /**
         * Set in onCreate before setContentView, so it is ready once setup() returns. The test
         * reads footerFrame and viewPager from it.
         */
        lateinit var binding: MainFragmentContainerBinding

        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate so the inflated views resolve the app's theme
            // attributes.
            setTheme(com.selralin.seller.R.style.MuxTheme_App_Light)
            super.onCreate(savedInstanceState)
            // Inflated with no parent and then set as the content view, matching how the main
            // fragment binds this layout.
            binding = MainFragmentContainerBinding.bind(layoutInflater.inflate(com.selralin.seller.R.layout.main_fragment_container, null))
            setContentView(binding.root)
        }
    }

    /**
     * A fresh server for each test instance. setUp starts it and sets its URL as ServiceLocator's
     * base URL.
     */
    private val server = ApiStandInServer()

    @Before
    fun setUp() {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        // Drops any cached More data, so only what this test caches can feed the header.
        MoreRepository.clearCache()
        // the header's shop logo is a drawee view, which needs Fresco set up (on heap memory here)
        val app = RuntimeEnvironment.getApplication()
        // Fresco may be initialised only once per process, so later tests reuse the first setup.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build(), null, false)
        }
    }

    @After
    fun tearDown() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        // Before this, the account is signed back in as uid 0, so the organisation account does
        // not leak into other tests.
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * Polls up to 10 seconds, idling the main looper and sleeping 20 ms between checks. It does
     * not fail on timeout; the caller's assertion does. The last idle runs work posted after
     * done() became true.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // The deadline is checked first. done() is not re-evaluated once time has run out.
        while (System.currentTimeMillis() < end && !done()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun anOrganisationAccountsLastTabOpensTheMorePageWithTheShopHeaderAndTheRows() {
        ServiceLocator.httpClient().newCall(
            Request.Builder().url("https://seller.invalid/api/app/seller/home_v2").post(
                """{"seller": {"shop_name": "Kite Shop"}, "sections": [{"section_type": 1, "cells": [
                {"cell_type": 9, "cell_items": [{"title": "Shop settings", "action": "ttseller://setting", "key": "settings_in_more"}]}]}]}"""
                    .toRequestBody("application/json".toMediaType())
            ).build()
        ).execute().close()
        // An earlier visit cached the page's data: the header reads the cache, the page refreshes it.
        runBlocking { MoreRepository.requestMoreApi() }
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller", isOrgAccount = true))

        // visible() attaches the window, so the pager can lay out and create the tab's fragment.
        val host = Robolectric.buildActivity(Host::class.java).setup().visible().get()
        // Builds the tab bar in footerFrame and wires it to the viewPager.
        val tabs = TabHostView(host, host.supportFragmentManager, host.lifecycle, host.binding.footerFrame, host.binding.viewPager, PageEventTracker())
        shadowOf(Looper.getMainLooper()).idle()
        // The tab bar's TabLayout is read from footerFrame, where TabHostView placed it.
        val layout = host.binding.footerFrame.findViewById<TabLayout>(ViewIds.tab_layout)!!
        // For an organisation account the last tab is the More page. Its tag is "settings" while
        // its title is "More".
        val last = layout.getTabAt(layout.tabCount - 1)!!
        assertEquals("settings", last.tag)
        assertEquals("More", last.customView!!.findViewById<TextView>(com.selralin.seller.R.id.tab_title)!!.text.toString())

        // Selecting by tag, not index, moves the pager to that tab.
        tabs.selectTab("settings")
        shadowOf(Looper.getMainLooper()).idle()
        // ViewPager2's FragmentStateAdapter tags each fragment "f" plus its item id. Here that id
        // is the last tab's index.
        val page = host.supportFragmentManager.findFragmentByTag("f${layout.tabCount - 1}")
        assertTrue(page is MoreFragment)
        val list = page!!.requireView().findViewById<PowerList>(moreresources.MoreResIds.more_content)!!
        // The header reads the cached seller's shop name, and the row comes from the cached or
        // refreshed sections.
        waitFor { texts(list).containsAll(listOf("Kite Shop", "Shop settings")) }
        // The header (the shop's name) comes first, then the server's row.
        assertEquals(listOf("Kite Shop", "Shop settings"), texts(list).filter { it == "Kite Shop" || it == "Shop settings" })
    }

    /**
     * Collects the text of every TextView, depth first, hidden ones included. Other non-group
     * views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
