/*
 * Robolectric tests for MoreViewModel and MoreRepository. The first test starts the view model in
 * a bare activity with an empty cache and gets built-in data: one section and no seller. It then
 * refreshes from the home_v2 answer and checks that a second view model reads that answer from the
 * cache. The second test calls the repository directly and checks that a failed call and an answer
 * with empty sections both give null and leave nothing cached. setUp clears the cache, so each
 * test starts with none.
 */
package com.selralin.seller.business.more

import android.os.Looper
import androidx.activity.ComponentActivity
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.selralin.seller.business.more.viewmodel.MoreViewModel
import ixberex.MoreRepository
import kotlinx.coroutines.runBlocking
import net.cyleza.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.ApiStandInServer

@RunWith(RobolectricTestRunner::class)
class MoreViewModelTest {
    class Host : ComponentActivity() {
        val vm by assemViewModel<MoreViewModel>()
    }

    private val server = ApiStandInServer()

    @Before
    fun setUp() {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        // Without this, data cached by another test would replace the built-in first state.
        MoreRepository.clearCache()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * Posts the JSON to home_v2 through the app's client, as the answer the repository's later
     * request is expected to get.
     */
    private fun serve(json: String) {
        ServiceLocator.httpClient().newCall(
            Request.Builder().url("https://seller.invalid/api/app/seller/home_v2")
                .post(json.toRequestBody("application/json".toMediaType())).build()
        ).execute().close()
    }

    /**
     * Polls up to 10 seconds without failing on timeout; the assertions after it do. The final
     * idle runs callbacks posted after the condition held.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end && !done()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Each call builds a new Host activity and so a new view model. A second call can only see
     * earlier data through the repository's cache.
     */
    private fun start(): MoreViewModel = Robolectric.buildActivity(Host::class.java).setup().get().vm

    @Test
    fun thePageStartsOnTheSettingsRowThenShowsTheServersDataWhichTheNextStartReadsFromTheCache() {
        val first = start()
        // The state starts with null data until the view model publishes its first value.
        waitFor { first.currentState.data != null }
        // Nothing cached: the built-in section with its one settings row.
        val builtIn = first.currentState.data!!
        // With nothing cached, the first data is a single built-in section with no seller.
        assertEquals(1, builtIn.sections.size)
        assertNull(builtIn.seller)

        serve("""{"seller": {"shop_name": "Kite Shop"}, "sections": [{"section_type": 1, "cells": []}]}""")
        // An explicit refresh is needed. The view model does not fetch again on its own after
        // serve().
        first.refreshMoreData()
        waitFor { first.currentState.data?.seller != null }
        assertEquals("Kite Shop", first.currentState.data?.seller?.shopName)

        // Built after the refresh, so its first data comes from what the refresh cached.
        val next = start()
        waitFor { next.currentState.data != null }
        assertEquals("Kite Shop", next.currentState.data?.seller?.shopName)
    }

    @Test
    fun anAnswerWithoutSectionsOrAFailedCallIsNoDataAndIsNotCached() = runBlocking {
        // Nothing stored on the server: it answers 404.
        assertNull(MoreRepository.requestMoreApi())
        // A valid answer whose sections list is empty.
        serve("""{"seller": {"shop_name": "Kite Shop"}, "sections": []}""")
        // Empty sections count as no data, the same as the failed call above.
        assertNull(MoreRepository.requestMoreApi())
        // The key more_keva is never written for either answer. The next line checks that no
        // cached data can be read back.
        assertFalse(MoreRepository.keva.contains("more_keva"))
        assertNull(MoreRepository.fetchLocalCacheData())
    }
}
