package com.selralin.seller.business.feedback.suggestion

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.selralin.seller.business.feedback.impl.databinding.FeedbackSuggestFragmentBinding
import net.cyleza.ServiceLocator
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
import org.robolectric.shadows.ShadowToast
import standin.server.ApiStandInServer

/** The suggestion form, in the sheet that hosts it: a suggestion typed and sent reaches the server and shows the success view. */
@RunWith(RobolectricTestRunner::class)
class SuggestionFragmentTest {
    /**
     * The theme is applied before super.onCreate, as Android requires for it to take effect on the
     * views created afterwards; the FrameLayout is only a content root, since the sheet opens in
     * its own dialog.
     */
    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.selralin.seller.R.style.MuxTheme_App_Light)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this))
        }
    }

    /**
     * JUnit 4 builds a new test instance for each test method, so each test gets its own server
     * and its own record of requests.
     */
    private val server = ApiStandInServer()

    @Before
    fun setUp() {
        // The address that start() returns becomes the base URL the app's client reads, so it has
        // to be set before any request is made.
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
    }

    @After
    fun tearDown() {
        // The server is stopped and the property removed, so a later test never reaches this
        // test's address.
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * Polls every 20 ms for at most 10 s, idling the main looper between checks so posted
     * callbacks run; on timeout it returns quietly and the assertions that follow report the
     * failure.
     */
    private fun waitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * The idle lets the sheet's fragment transaction commit and the form's view be created;
     * single() throws unless the sheet holds exactly one child fragment.
     */
    private fun openForm(): FeedbackSuggestFragmentBinding {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        MuxSheet.Builder().setContentFragment(SuggestionFragment()).build().show(host.supportFragmentManager, "suggestion")
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = host.supportFragmentManager.findFragmentByTag("suggestion") as MuxSheet
        return FeedbackSuggestFragmentBinding.bind((sheet.childFragmentManager.fragments.single() as SuggestionFragment).requireView())
    }

    @Test
    fun aSuggestionTypedAndSentReachesTheServerAndShowsTheSuccessView() {
        val form = openForm()
        // empty, the form can't be sent
        assertEquals("0/500", form.titleText.text.toString())
        assertFalse(form.submit.isEnabled)

        // blank text is wiped, so it can't be sent either
        form.feedbackMuxedittext.setText("  \n ")
        assertEquals("", form.feedbackMuxedittext.text.toString())
        assertFalse(form.submit.isEnabled)

        form.feedbackMuxedittext.setText("Add a dark mode")
        // "Add a dark mode" has 15 characters, hence 15/500.
        assertEquals("15/500", form.titleText.text.toString())
        assertTrue(form.submit.isEnabled)
        form.submit.performClick()
        // The success view and the recorded request both arrive asynchronously, so the wait covers
        // both before they are asserted.
        waitUntil { form.submitSuccess.root.visibility == View.VISIBLE && server.asked.any { "survey/platform/task/submit" in it } }

        // server.asked is passed as the message, so a failure lists every path that was requested.
        assertTrue(server.asked.toString(), server.asked.any { "survey/platform/task/submit" in it })
        assertEquals(View.VISIBLE, form.submitSuccess.root.visibility)
    }

    @Test
    fun aSuggestionThatCannotBeSentShowsTheFailureAndKeepsTheForm() {
        val form = openForm()
        // Stopping the server leaves its address unreachable, so the send fails with a connection
        // error rather than a server answer.
        server.stop()
        form.feedbackMuxedittext.setText("Faster uploads")
        form.submit.performClick()
        waitUntil { ShadowToast.shownToastCount() > 0 }

        assertEquals("Magellan something went wrong try again later", (ShadowToast.getLatestToast().view as TextView).text.toString())
        // A failed send leaves the typed text in place, so the seller can try again.
        assertEquals("Faster uploads", form.feedbackMuxedittext.text.toString())
    }
}
