/*
 * Walks shop closure against the server that ApiStandInServer starts. It covers the settings'
 * region list, the route through the notices to the verify step and its start request, the
 * criteria check step reloading on return, the signed agreement and the finished page, and the
 * toast when no withdraw data exists. Withdraw data is posted before the route opens, and what the
 * app sent is read back with GET. Each page is found by polling for its started intent and
 * building it with Robolectric. tearDown destroys every built page, empties the closure settings
 * and signs out before stopping the server.
 */
package user

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.activity.ActivityTracker
import auth2.AccountManager2
import com.bytedance.i18n.android.magellan.mux.button.MuxButton
import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField
import com.bytedance.sdk.account.impl.AccountDelegate
import com.selralin.seller.R
import com.selralin.seller.business.account_delete.AccountDeleteSettings
import com.selralin.seller.business.account_delete.delete.first.AccountDeleteFirstVerifyStep
import com.selralin.seller.business.account_delete.delete.second.AccountDeleteSecondCheckCriteriaStep
import com.selralin.seller.business.account_delete.delete.third.AccountDeleteFinishedActivity
import com.selralin.seller.business.account_delete.delete.third.AccountDeleteThirdSignAgreementStep
import com.selralin.seller.business.account_delete.notice.AccountDeleteNoticeFirstStepActivity
import com.selralin.seller.business.account_delete.notice.AccountDeleteNoticeSecondStepActivity
import launcher.StartApp
import net.cyleza.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import router.RouteNavigator
import settings.SettingsManager2
import settingsstore.SettingsUpdate
import standin.server.ApiStandInServer

/** Shop closure (route shop_closure): its settings, the entrance, the notices and the steps, on the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ShopClosureTest {
    private val server = ApiStandInServer()
    /**
     * A getter, so each use asks SettingsManager2 for the instance again instead of keeping one.
     */
    private val settings get() = SettingsManager2.getInstance(AccountDeleteSettings::class.java)
    /**
     * Every activity that follow builds, so tearDown can take each one through pause, stop and
     * destroy.
     */
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun setUp() {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller", email = "seller@example.com"))
    }

    @After
    fun tearDown() {
        // runCatching keeps one controller that fails to pause, stop or destroy from stopping the
        // others, the settings reset or the server stop.
        controllers.forEach { runCatching { it.pause().stop().destroy() } }
        // Setting shop_closure_settings to an empty object makes the next test start from the
        // defaults that regionsFollowTheSettingsUpdate checks.
        settings.updateSettings(SettingsUpdate(JSONObject().put("shop_closure_settings", "{}"), "reset"))
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * post and get both go through ServiceLocator's client and return the body as a string. use
     * closes the response, and body!! fails on a response without a body.
     */
    private fun post(path: String, body: String): String =
        ServiceLocator.httpClient().newCall(
            Request.Builder().url("https://seller.invalid$path").post(body.toRequestBody("application/json".toMediaType())).build()
        ).execute().use { it.body!!.string() }

    private fun get(path: String): String =
        ServiceLocator.httpClient().newCall(Request.Builder().url("https://seller.invalid$path").build()).execute().use { it.body!!.string() }

    /** The withdraw data that GET global_seller_withdraw/get answers: one criterion in [status], a record when [started]. */
    private fun storeWithdrawData(status: String, started: Boolean) {
        // When started, the record key and its trailing comma go right after the opening brace, so
        // the JSON is valid with or without the record.
        val record = if (started) """"global_seller_withdraw_record": {"withdraw_time": "1700000000"},""" else ""
        post("/api/app/seller/global_seller_withdraw/set", """{$record
            "criteria_items": [{"criterion_status": "$status", "criteria_detail_text": "Withdraw your balance"}],
            "public_period_duration_seconds": "864000", "order_completed_duration_seconds": "2592000",
            "withdraw_reason_configs": [{"reason_text": "Moving to another platform"}]}""")
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [cls] is started (after its request answered), then starts it. */
    private fun <A : Activity> follow(from: Activity, cls: Class<A>): A {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            idle()
            val next = shadowOf(from).nextStartedActivity ?: shadowOf(from.application).nextStartedActivity
            if (next?.component?.className == cls.name) {
                val controller = Robolectric.buildActivity(cls, next).setup()
                controllers.add(controller)
                println(StartApp.describe(controller.get()))
                return controller.get()
            }
            Thread.sleep(20)
        }
        // Reached only after ten seconds without an intent for cls.
        throw AssertionError("${cls.simpleName} was not started")
    }

    /**
     * Polls like follow, but for any condition. It returns quietly on timeout, so the caller's
     * next assertion reports the failure.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
    }

    /**
     * !! fails at once if the page has no view with that id.
     */
    private fun button(activity: Activity, id: Int): MuxButton = activity.findViewById(id)!!

    @Test
    fun regionsFollowTheSettingsUpdate() {
        // With no shop_closure_settings pushed, the region list holds GB and US.
        assertEquals(listOf("GB", "US"), AccountDeleteSettings.settings.shopClosureRegionList)
        // The settings value is the region object serialized to a string, not a nested JSON
        // object.
        settings.updateSettings(SettingsUpdate(JSONObject().put("shop_closure_settings",
            JSONObject().put("shop_closure_region_list", org.json.JSONArray().put("DE")).toString()), "v1"))
        assertEquals(listOf("DE"), AccountDeleteSettings.settings.shopClosureRegionList)
    }

    @Test
    fun theRouteWalksTheNoticesToTheFirstStepWhoseButtonWaitsForTheFormThenStartsTheClosure() {
        // One Unhandled criterion and no withdraw record, so the route starts from the notices.
        storeWithdrawData("Unhandled", started = false)
        val main = StartApp.launch(null)
        RouteNavigator.open(main, "ttseller://shop_closure")

        // No withdraw record yet: the notices come first.
        val notice = follow(main, AccountDeleteNoticeFirstStepActivity::class.java)
        val texts = StartApp.describe(notice)
        // The ten days come from public_period_duration_seconds: 864000 / 86400 = 10.
        listOf("1. Verify and submit", "Your shop is announced as closing for 10 days.", "3. Sign the agreement").forEach {
            assertTrue(texts, texts.contains("text: $it"))
        }
        button(notice, R.id.button).performClick()
        val tips = follow(notice, AccountDeleteNoticeSecondStepActivity::class.java)
        assertTrue(StartApp.describe(tips).contains("text: Closing your shop cannot be undone."))
        button(tips, R.id.button).performClick()
        val step = follow(tips, AccountDeleteFirstVerifyStep::class.java)

        // The seller's email is the account to verify; the button stays off until code and reason are given.
        val next = button(step, R.id.form_next_slot)
        val fields = views(step.window.decorView).filterIsInstance<MuxEditTextField>()
        // The email comes from the account signed in during setUp.
        assertTrue(fields.any { it.binding.editText.text.toString() == "seller@example.com" })
        assertFalse(next.isEnabled)
        step.findViewById<MuxEditTextField>(R.id.email_code_field)!!.binding.editText.setText("123456")
        // Idling lets the code's text change reach the button state before it is checked. A code
        // with no reason still leaves the button off.
        idle()
        assertFalse(next.isEnabled)

        // The reason comes from the withdraw data's reasons, picked in the sheet.
        step.findViewById<View>(R.id.close_reason_input)!!.performClick()
        idle()
        // last(): the reason sheet is the most recently added dialog fragment.
        val sheet = (step as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        val sheetViews = views(sheet.dialog!!.window!!.decorView)
        sheetViews.filterIsInstance<RadioButton>().first { it.text.toString() == "Moving to another platform" }.performClick()
        // Choosing a radio button alone is not checked; the confirm button is what applies the
        // reason.
        sheetViews.first { it.id == R.id.confirm_button }.performClick()
        idle()
        assertTrue(next.isEnabled)
        // the confirm closes the sheet
        assertFalse(sheet.isAdded)

        // Next sends the closure request with the code and the reason; the check step follows.
        next.performClick()
        // follow waits here while the start request gets its answer, which comes before the check
        // step starts.
        val check = follow(step, AccountDeleteSecondCheckCriteriaStep::class.java)
        // Reads back from the server, under data, what the app's start request carried.
        val sent = JSONObject(get("/api/app/seller/global_seller_withdraw/start")).getJSONObject("data")
        assertEquals("Moving to another platform", sent.getJSONObject("start_withdraw_data").getString("reason_text"))
        assertEquals("123456", sent.getJSONObject("verify_contact").getString("email_verification_code"))
        // The verify step finishes itself once the check step is started, and the check step stays
        // open.
        assertTrue(step.isFinishing)
        assertFalse(check.isFinishing)
    }

    @Test
    fun theCheckStepWaitsForEveryCriterionThenTheSignedAgreementClosesTheShop() {
        // The closure is started but a criterion is still Unhandled, so the route skips the
        // notices.
        storeWithdrawData("Unhandled", started = true)
        val main = StartApp.launch(null)
        RouteNavigator.open(main, "ttseller://shop_closure")
        // A started closure with a criterion left goes straight to the check step.
        val check = follow(main, AccountDeleteSecondCheckCriteriaStep::class.java)
        // The criteria arrive after the page opens, so the test waits for their text before
        // checking the status and the button.
        awaitMain { StartApp.describe(check).contains("text: Withdraw your balance") }
        assertTrue(StartApp.describe(check).contains("text: To do"))
        val next = button(check, R.id.next_button)
        assertFalse(next.isEnabled)
        // the page's first reads (on start, for each fragment) are answered before the server's data changes
        StartApp.settle(check)

        // Coming back to the page reloads the criteria: all done, the button turns on.
        storeWithdrawData("Completed", started = true)
        val controller = controllers.last()
        // The last controller follow built belongs to the check step. Taking it through stop,
        // restart and resume is the return that reloads the criteria.
        controller.pause().stop().restart().start().resume()
        awaitMain { next.isEnabled }
        assertTrue(StartApp.describe(check).contains("text: Completed"))
        next.performClick()
        val sign = follow(check, AccountDeleteThirdSignAgreementStep::class.java)

        // Signing asks once more; confirming sends the closure and the finished page follows.
        button(sign, R.id.confirm_button).performClick()
        idle()
        // The confirmation is the latest dialog fragment, and its button is found by its text.
        val dialog = (sign as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        views(dialog.dialog!!.window!!.decorView).filterIsInstance<TextView>().first { it.text.toString() == "Sign and close" }.performClick()
        follow(sign, AccountDeleteFinishedActivity::class.java)
        // code 0 in what the server holds for confirm shows that the app sent the confirm request.
        assertTrue(get("/api/app/seller/global_seller_withdraw/confirm").contains("\"code\":0"))
    }

    @Test
    fun withoutWithdrawDataTheRouteToastsAndOpensNothing() {
        // Nothing is posted to the withdraw set endpoint in this test, so the server has no
        // withdraw data for the route.
        val main = StartApp.launch(null)
        RouteNavigator.open(main, "ttseller://shop_closure")
        // Only toasts whose view is a TextView are read; any other toast is skipped.
        fun toasts() = shadowOf(main.application).shownToasts.mapNotNull { (it.view as? TextView)?.text?.toString() }
        awaitMain { "Something went wrong. Try again." in toasts() }
        // awaitMain does not fail on timeout, so this assertion does, and its message lists the
        // toasts that were shown.
        assertTrue(toasts().toString(), "Something went wrong. Try again." in toasts())
        idle()
        assertNull(ActivityTracker.getActivityArray().firstOrNull { it is AccountDeleteNoticeFirstStepActivity })
    }
}
