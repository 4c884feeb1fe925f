package com.selralin.seller.business.setting.language

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.i18n.android.magellan.mux.button.MuxButton
import com.bytedance.i18n.magellan.floweventbus.init.FlowEventBusInitTask
import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask
import com.bytedance.ies.powerlist.PowerList
import com.bytedance.router.SmartRouter
import com.google.gson.JsonParser
import com.selralin.seller.R
import net.cyleza.ServiceLocator
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import androidx.core.view.isVisible
import standin.server.ApiStandInServer

/** The language page: opened by its route, a language picked and confirmed is saved to the seller's account and kept as the app's. */
@RunWith(RobolectricTestRunner::class)
class LanguageActivityTest {
    private val server = ApiStandInServer()

    @Before
    fun setUp() {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end && !done()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun storedAccount(): String? = ServiceLocator.httpClient().newCall(
        Request.Builder().url("https://seller.invalid/api/app/seller/account").build()
    ).execute().use { response ->
        JsonParser.parseString(response.body!!.string()).asJsonObject.get("data")
            ?.takeIf { it.isJsonObject }?.asJsonObject?.getAsJsonObject("account")?.get("default_locale")?.asString
    }

    private fun openPage(app: android.app.Application): LanguageActivity {
        shadowOf(app).clearNextStartedActivities()
        SmartRouter.buildRoute(app, "ttseller://setting/language").open()
        val started = shadowOf(app).nextStartedActivity!!
        assertEquals(LanguageActivity::class.java.name, started.component?.className)
        val page = Robolectric.buildActivity(LanguageActivity::class.java, started).setup().get()
        waitFor { false == page.findViewById<View>(R.id.state_view)?.isShown }
        // the list's rows bind the language marked at the next frame
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        return page
    }

    // The app starts in French; the choice made here (English) is what the app takes by default in the
    // other tests (en-US), so the language store that the process keeps is left as they find it.
    @Test
    @Config(qualifiers = "fr")
    fun aLanguagePickedAndConfirmedIsSavedToTheAccountSetAsTheAppsLocaleAndShownOnReopening() {
        val app = RuntimeEnvironment.getApplication()
        BaseApplication.instance = app
        FlowEventBusInitTask().run()
        SmartRouterInitTask().run()
        val page = openPage(app)
        val list = page.findViewById<PowerList>(R.id.list)!!
        // signed out, the seller has no region: English alone is offered, not yet the app's language (fr)
        val row = list.getChildAt(0)
        assertEquals(listOf("Language english fallback"), textViews(list).map { it.text.toString() })
        assertFalse(row.findViewById<View>(R.id.end_icon)!!.isVisible)
        val button = page.findViewById<MuxButton>(R.id.button)!!
        assertFalse(button.isEnabled)

        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(button.isEnabled)
        assertEquals(null, storedAccount())

        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = page.supportFragmentManager.findFragmentByTag("LanguageActivity")!!
        // the question names the language picked
        assertTrue(textViews(dialog.requireView()).any { it.text.toString() == "Switch the language to Language english?" })
        textViews(dialog.requireView()).single { it.text.toString() == "Confirm switch" }.performClick()
        // the page hears of the save after the server has kept it
        waitFor { app.resources.configuration.locales[0].language == "en" }
        assertEquals("en", app.resources.configuration.locales[0].language)
        assertEquals("en", storedAccount())

        val again = openPage(app)
        val rowAgain = again.findViewById<PowerList>(R.id.list)!!.getChildAt(0)
        assertTrue(rowAgain.findViewById<View>(R.id.end_icon)!!.isVisible)
        assertFalse(again.findViewById<MuxButton>(R.id.button)!!.isEnabled)
    }
}
