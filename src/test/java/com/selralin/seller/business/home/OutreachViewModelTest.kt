/*
 * Replaces the outreach service in ServiceRegistry with a fake under a fixed key, so the
 * OutreachViewModel a Host activity creates receives its popups from the popups field and writes
 * each fetch, click and dismissal into calls. Each test signs in as uid 42 or as the signed-out
 * uid 0, calls the view model, idles the main looper so its coroutines finish, then checks the
 * view model's state and the exact order of recorded calls. tearDown signs out and removes the
 * fake, so the real service comes back for other tests.
 */
package com.selralin.seller.business.home

import android.os.Looper
import androidx.activity.ComponentActivity
import app.home.OutreachStatus
import app.registry.ServiceRegistry
import auth2.AccountManager2
import client.BannerMessage
import client.PopupBody
import client.PopupButton
import client.PopupMessage
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.sdk.account.impl.AccountDelegate
import message.api2.OutreachService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import servicelocator.ServiceProvider
import user.UserInfo

/** The seller's popups as the home page's OutreachViewModel loads and reports them. */
@RunWith(RobolectricTestRunner::class)
class OutreachViewModelTest {
    /**
     * assemViewModel ties the view model to this activity, so each new Host gets a new
     * OutreachViewModel.
     */
    class Host : ComponentActivity() {
        val outreach by assemViewModel<OutreachViewModel>()
    }

    /**
     * The registry key under which the view model looks up its outreach service; the fake is
     * stored under it.
     */
    private val key = "com.selralin.seller.outreach.service.IOutreachService"
    /**
     * The order of calls on the fake, such as "fetch" or "clicked:dialog"; the tests compare it as
     * a whole list.
     */
    private val calls = mutableListOf<String>()
    /**
     * A null list is the no-answer case, which the second test reads as a failed load.
     */
    private var popups: List<PopupMessage>? = null
    private val service = object : OutreachService {
        override suspend fun fetchBanners(): List<BannerMessage>? = null
        override suspend fun onBannerClicked(msgId: String, path: String) = false
        override suspend fun markBannerRead(msgId: String) = false
        override suspend fun markBannerDismissed(msgId: String) = false
        // A fetch is recorded whatever it returns, so repeated failed loads show up as repeated
        // entries.
        override suspend fun fetchPopups(): List<PopupMessage>? = popups.also { calls += "fetch" }
        override suspend fun markPopupRead(msgId: String) = false
        // Both report methods answer true and record which message was reported.
        override suspend fun onPopupClicked(message: PopupMessage, clickBy: PopupButton?) = true.also { calls += "clicked:" + message.id }
        override suspend fun onPopupDismissed(message: PopupMessage, clickBy: PopupButton?) = true.also { calls += "dismissed:" + message.id }
    }

    @Before
    fun setUp() {
        // The provider is registered before any view model is built, so the lookup finds the fake.
        ServiceRegistry.getInstance().factories[key] = object : ServiceProvider { override val service: Any = this@OutreachViewModelTest.service }
        AccountManager2.refresh()
    }

    @After
    fun tearDown() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        shadowOf(Looper.getMainLooper()).idle()
        ServiceRegistry.getInstance().factories.remove(key)
    }

    /**
     * A fresh activity on each call, and so a fresh view model with no list loaded.
     */
    private fun outreach() = Robolectric.buildActivity(Host::class.java).setup().get().outreach

    @Test
    fun signedInSellerGetsItsPopupsOnceWithoutBrokenButtonDialogs() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
        // Three popups: a scene-1 popup with no body, a scene-4 dialog whose button is titled, and
        // a scene-4 dialog whose only button has an empty title; only the first two are expected
        // in the loaded list.
        popups = listOf(
            PopupMessage(id = "sheet", templateScene = 1L),
            PopupMessage(id = "dialog", templateScene = 4L, body = PopupBody(buttons = listOf(PopupButton(title = "OK")))),
            PopupMessage(id = "untitled", templateScene = 4L, body = PopupBody(buttons = listOf(PopupButton(title = ""))))
        )
        val outreach = outreach()
        outreach.getSellerPopupList()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(OutreachStatus.SUCCESS, outreach.currentState.status)
        assertEquals(listOf("sheet", "dialog"), outreach.currentState.dataWrapper.data?.map { it.id })

        // A loaded list is not asked for again; a finished popup is reported dismissed, then clicked.
        outreach.getSellerPopupList()
        // popups!![1] is the "dialog" popup, reported finished through its OK button.
        outreach.reportPopupCompleted(popups!![1], PopupButton(title = "OK"))
        shadowOf(Looper.getMainLooper()).idle()
        // One fetch despite two requests; the dismissal is reported before the click.
        assertEquals(listOf("fetch", "dismissed:dialog", "clicked:dialog"), calls)
    }

    @Test
    fun noListIsAFailureThatLoadsAgainAndASignedOutSellerGetsNone() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
        val outreach = outreach()
        outreach.getSellerPopupList()
        shadowOf(Looper.getMainLooper()).idle()
        // A fetch that returns no list ends as FAIL, not as an empty success.
        assertEquals(OutreachStatus.FAIL, outreach.currentState.status)
        outreach.getSellerPopupList()
        shadowOf(Looper.getMainLooper()).idle()
        // After a FAIL the list is asked for again, so the fake is fetched twice.
        assertEquals(listOf("fetch", "fetch"), calls)

        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        shadowOf(Looper.getMainLooper()).idle()
        val signedOut = outreach()
        signedOut.getSellerPopupList()
        shadowOf(Looper.getMainLooper()).idle()
        // A signed-out seller's request stays at WAIT and never reaches the service; the call
        // count is still 2.
        assertEquals(OutreachStatus.WAIT, signedOut.currentState.status)
        assertEquals(2, calls.size)
    }
}
