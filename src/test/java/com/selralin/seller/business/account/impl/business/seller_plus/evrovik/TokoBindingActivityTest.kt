/*
 * Launches the toko_account_binding route while a seller is signed in, with an ApiStandInServer
 * answering requests from JSON files that each test writes, and checks which page the shop's
 * status leads to. Answers go into a temporary folder through serve(), then server.load() takes
 * the folder, and only after that is the route launched. waitFor polls the main looper until a
 * page, fragment or dialog appears. toastAfter compares toast counts so that only a toast shown
 * after a given step is read.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.evrovik

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.activity.ActivityTracker
import app.resources.ViewIds
import auth2.AccountManager2
import com.bytedance.i18n.magellan.pulse.dialog.PulseAlertDialog
import com.bytedance.sdk.account.impl.AccountDelegate
import com.selralin.seller.business.account.impl.business.seller_plus.evrovik.benefit.TokoBenefitFragment
import com.selralin.seller.business.account.impl.business.seller_plus.evrovik.error_page.TokoAccountIneligibleErrorFragment
import launcher.StartApp
import net.cyleza.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import resources.R
import standin.server.ApiStandInServer
import user.UserInfo
import java.util.concurrent.TimeUnit

/** Signed in, the route toko_account_binding checks the shop and opens the binding page its status names. */
@RunWith(RobolectricTestRunner::class)
class TokoBindingActivityTest {
    /**
     * A fresh folder for each test, removed by JUnit afterwards, so one test's answers do not
     * reach another.
     */
    @get:Rule
    val data = TemporaryFolder()
    private val server = ApiStandInServer()

    @Before
    fun signIn() {
        // The server's address is set before the sign-in, so it is already in place if signing in
        // leads to a request.
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
    }

    @After
    fun signOut() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        // The seller's data (its shop and region) is cleared as the sign-out reaches the user service.
        ShadowLooper.idleMainLooper()
        server.stop()
        // Cleared so the address of a stopped server does not carry over into later tests in the
        // same JVM.
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * The path is relative to the folder: "api/app/seller/common/get.json" lands in
     * data.root/api/app/seller/common/, and missing parent folders are created first.
     */
    private fun serve(path: String, json: String) {
        data.root.resolve(path).apply { parentFile.mkdirs() }.writeText(json)
    }

    /**
     * Idles the main looper, then asks found, every 10 ms. It returns the first non-null answer
     * and throws IllegalStateException once 10 s pass without one.
     */
    private fun <T : Any> waitFor(found: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            ShadowLooper.idleMainLooper()
            found()?.let { return it }
            check(System.currentTimeMillis() < end) { "not shown in 10 s" }
            Thread.sleep(10)
        }
    }

    private fun toastAfter(toasts: Int): String {
        // With toasts = 2 this waits for the third toast, so a toast shown before the action is
        // never taken as its result.
        val toast = waitFor { ShadowToast.getLatestToast().takeIf { ShadowToast.shownToastCount() > toasts } }
        return (toast.view as TextView).text.toString()
    }

    /**
     * Collects the TextViews under a view depth-first, in child order; view groups themselves and
     * other leaf views are left out.
     */
    private fun View.texts(): List<TextView> =
        if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() } else listOfNotNull(this as? TextView)

    /** The page the route opens (a bind popup of the signed-in account may open its own page on top). */
    private fun open(): TokoBindingActivity {
        StartApp.launch(Uri.parse("ttseller://toko_account_binding"))
        // The cast keeps null as null, so waitFor goes on polling until the activity is tracked.
        return waitFor { ActivityTracker.findActivity(TokoBindingActivity::class.java.simpleName) as TokoBindingActivity? }
    }

    @Test
    fun anActiveShopWithoutBindingOpensTheBenefitPageWhoseLinkIsRefusedBySignIn() {
        serve("api/app/seller/common/get.json", """{"seller":{"seller_id":"7001","shop_status":"SHOP_ACTIVE","shop_region":"ID"},"is_sub_account":false}""")
        serve("api/app/seller/toko/consolidation/status.json", """{"process_status":"StatusDefault"}""")
        server.load(data.root)
        val screen = open()
        val page = waitFor { screen.supportFragmentManager.fragments.filterIsInstance<TokoBenefitFragment>().singleOrNull()?.takeIf { it.view != null } }

        // Moves the main looper's clock 400 ms ahead so that delayed tasks posted as the page
        // appeared run before the tap.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        page.requireView().requireViewById<View>(ViewIds.button).performClick()
        val dialog = waitFor { page.childFragmentManager.fragments.filterIsInstance<PulseAlertDialog>().singleOrNull()?.takeIf { it.view != null } }
        val confirm = screen.getString(R.string.account_acct_436)
        val toasts = ShadowToast.shownToastCount()
        // first() throws NoSuchElementException if no text in the dialog reads exactly the confirm
        // label.
        dialog.requireView().texts().first { it.text.toString() == confirm }.performClick()
        assertEquals(screen.getString(R.string.common_acct_006), toastAfter(toasts))
    }

    @Test
    fun aShopThatIsNeitherActiveNorDeactivatedGetsTheIneligiblePage() {
        serve("api/app/seller/common/get.json", """{"seller":{"seller_id":"7001","shop_status":"SHOP_REJECTED","shop_region":"ID"},"is_sub_account":false}""")
        server.load(data.root)
        val screen = open()
        // No assertion follows: the test passes once the page appears and fails on waitFor's
        // timeout.
        waitFor { screen.supportFragmentManager.fragments.filterIsInstance<TokoAccountIneligibleErrorFragment>().singleOrNull() }
    }
}
