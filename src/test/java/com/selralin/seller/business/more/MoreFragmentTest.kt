package com.selralin.seller.business.more

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.ies.powerlist.PowerList
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import ixberex.MoreRepository
import kotlinx.coroutines.runBlocking
import net.cyleza.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.ApiStandInServer

/** The More page: its shop header over the server's rows. */
@RunWith(RobolectricTestRunner::class)
class MoreFragmentTest {
    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.selralin.seller.R.style.MuxTheme_App_Light)
            super.onCreate(savedInstanceState)
        }
    }

    private val server = ApiStandInServer()

    @Before
    fun setUp() {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        MoreRepository.clearCache()
        // the header's shop logo is a drawee view, which needs Fresco set up (on heap memory here)
        val app = RuntimeEnvironment.getApplication()
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build(), null, false)
        }
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end && !done()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theMorePageShowsTheShopHeaderOverTheServersRows() {
        ServiceLocator.httpClient().newCall(
            Request.Builder().url("https://seller.invalid/api/app/seller/home_v2").post(
                """{"seller": {"shop_name": "Kite Shop"}, "sections": [{"section_type": 1, "cells": [
                {"cell_type": 9, "cell_items": [{"title": "Shop settings", "action": "ttseller://setting", "key": "settings_in_more"}]}]}]}"""
                    .toRequestBody("application/json".toMediaType())
            ).build()
        ).execute().close()
        // An earlier visit cached the page's data: the header reads the cache, the page refreshes it.
        runBlocking { MoreRepository.requestMoreApi() }

        val host = Robolectric.buildActivity(Host::class.java).setup().visible().get()
        val page = MoreFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val list = page.requireView().findViewById<PowerList>(moreresources.MoreResIds.more_content)!!
        waitFor { texts(list).contains("Shop settings") }
        // The header (the shop's name) comes first, then the server's row.
        assertEquals(listOf("Kite Shop", "Shop settings"), texts(list).filter { it == "Kite Shop" || it == "Shop settings" })
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
