/*
 * Robolectric tests for EmptyActivity. Starting it directly makes it finish at once and registers
 * it as AlertManager's current activity. Opening SplashActivity with a shop link leads, after a
 * region check answered by the test server, to a start of EmptyActivity. That test polls the main
 * looper and the started intents until the start appears, and checks that the region request was
 * made.
 */
package com.selralin.seller.business.onelink

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.jalnemex.debug.ui.AlertManager
import com.selralin.seller.SplashActivity
import net.cyleza.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.ApiStandInServer

/** The shop link's empty page: once shown it becomes the alerts' current page and closes itself. */
@RunWith(RobolectricTestRunner::class)
class EmptyActivityTest {
    @Test
    fun theEmptyPageClosesItselfOnceResumed() {
        // setup() runs create, start and resume, so whatever the page does once resumed has
        // already run.
        val activity = Robolectric.buildActivity(EmptyActivity::class.java).setup().get()

        // finish() was called while resuming, but the activity object remains for the next check.
        assertTrue(activity.isFinishing)
        // Finishing does not clear AlertManager's reference, which still points to this page.
        assertSame(activity, AlertManager.currentActivity)
    }

    @Test
    fun aShopLinkThatStartsTheAppOpensTheEmptyPageAfterTheRegionCheck() {
        // Only this test needs a server, so it is set up here and torn down in the finally block.
        val server = ApiStandInServer()
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        try {
            // The region check's answer: the shop's region is not a limited-data one.
            ServiceLocator.httpClient().newCall(
                Request.Builder().url("https://seller.invalid/api/app/seller/is_ldu_region/set")
                    .post("""{"is_ldu_region": false}""".toRequestBody("application/json".toMediaType())).build()
            ).execute().close()
            val app = RuntimeEnvironment.getApplication()
            // A VIEW intent carrying the shop link. SplashActivity reads it as the launching link.
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://shoplink.example/s/abc"))
            // Only create() is called. The test checks that the empty page's start follows from
            // what SplashActivity sets up there.
            Robolectric.buildActivity(SplashActivity::class.java, link).create()
            // The splash's monitor asks the region check, then starts the empty page from the app's context.
            val end = System.currentTimeMillis() + 10_000
            // Set once any recorded start targets EmptyActivity.
            var opened = false
            while (!opened && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                // generateSequence pulls recorded intents until nextStartedActivity returns null.
                // Each pulled intent is consumed, so every poll sees only starts made since the
                // last one.
                opened = generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == EmptyActivity::class.java.name }
                if (!opened) Thread.sleep(20)
            }
            assertTrue(opened)
            // The region check must have been requested, which ties the empty page's start to that
            // answer.
            assertTrue(server.asked.any { it.startsWith("/api/app/seller/is_ldu_region/get") })
        } finally {
            server.stop()
            System.clearProperty(ServiceLocator.BASE_URL_SETTING)
        }
    }
}
