/*
 * Runs the app start against the server that ApiStandInServer starts, with the common data set to
 * name a full-screen exception. It waits for ExceptionActivity and checks its popup id and texts,
 * that back does not finish it, and that its button opens SettingsActivity. setUp points
 * ServiceLocator at the server through a system property and signs in uid 42. tearDown signs in
 * uid 0, idles the main looper, stops the server and clears the property, in that order.
 */
package user

import app.activity.ActivityTracker
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import auth2.AccountManager2
import com.bytedance.sdk.account.impl.AccountDelegate
import com.selralin.seller.business.user.impl.business.exception.ExceptionActivity
import json.GsonProvider
import com.selralin.seller.business.setting.setting.SettingsActivity
import launcher.StartApp
import net.cyleza.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import orbu.state.ExceptionType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import seller.AppCommonData
import seller.data.AppException
import seller.data.Seller
import standin.server.ApiStandInServer

/** The full-screen exception page: the server's common data names an exception, and the page shows it. */
@RunWith(RobolectricTestRunner::class)
class ExceptionActivityTest {
    private val server = ApiStandInServer()

    @Before
    fun setUp() {
        // server.start() returns the base URL, and it is set before the first request goes through
        // ServiceLocator's client.
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
    }

    @After
    fun tearDown() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        // Idles the main looper while the server is still running.
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * The view and all of its descendants, each parent before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aFullScreenExceptionInTheCommonDataOpensTheErrorPageWithItsTexts() {
        val exception = AppException(
            exceptionType = ExceptionType.EXCEPTION_TYPE_FULL_SCREEN, exceptionTitle = "Shop suspended",
            exceptionText = "Your shop is under review", actionText = "Open settings", action = "ttseller://setting", key = "shop_review",
        )
        // The exception travels inside AppCommonData together with a seller id, serialized with
        // the app's default Gson.
        val body = GsonProvider.getDefaultGson().toJson(AppCommonData(seller = Seller(sellerId = "7001"), exception = exception))
        // The set call is sent and closed before the start, so the common data is already stored
        // when the start fetches it.
        ServiceLocator.httpClient().newCall(
            Request.Builder().url("https://seller.invalid/api/app/seller/common/set")
                .post(body.toRequestBody("application/json".toMediaType())).build()
        ).execute().close()
        // The start fetches the common data; its exception opens the error page.
        val started = StartApp.launch(null)
        fun shown() = ActivityTracker.getActivityArray().filterIsInstance<ExceptionActivity>().firstOrNull()
        // Waits up to ten seconds. Each pass idles the main looper, sleeps 20 ms, and builds
        // ExceptionActivity once it is the next started intent, because Robolectric only records
        // started intents and does not create the activity.
        val end = System.currentTimeMillis() + 10_000
        while (shown() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            // nextStartedActivity takes the intent off the queue, so an intent for any other
            // activity is dropped here.
            val next = shadowOf(started.application).nextStartedActivity
            if (next?.component?.className == ExceptionActivity::class.java.name) {
                Robolectric.buildActivity(ExceptionActivity::class.java, next).setup()
            }
        }
        // !! turns a timeout into a test failure at this point.
        val page = shown()!!
        println(StartApp.describe(page))

        // getPopupId returns the exception's key.
        assertEquals("shop_review", page.getPopupId())
        val texts = StartApp.describe(page)
        listOf("Shop suspended", "Your shop is under review", "Open settings").forEach {
            // StartApp.describe lists the texts as "text:" entries, and the whole description is
            // used as the failure message.
            assertTrue(texts, texts.contains("text: $it"))
        }
        // Not cancelable: back does not close it.
        page.onBackPressed()
        assertFalse(page.isFinishing)
        // Its button opens the exception's action.
        while (shadowOf(page.application).nextStartedActivity != null) Unit
        views(page.window.decorView).first { it is TextView && it.text.toString() == "Open settings" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The intent may be recorded on the activity or on the application, so both queues are
        // checked.
        val opened = shadowOf(page).nextStartedActivity ?: shadowOf(page.application).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, opened?.component?.className)
    }
}
