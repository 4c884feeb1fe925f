package com.selralin.seller.business.home

import app.user.IRegionService
import app.registry.ServiceRegistry
import android.os.Looper
import androidx.activity.ComponentActivity
import app.home.HomeStatus
import app.resource.ids.StringIds
import auth2.AccountManager2
import client.AppHomeData
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.sdk.account.impl.AccountDelegate
import dispatchers.AppDispatchers
import json.GsonProvider
import kotlinx.coroutines.runBlocking
import net.cyleza.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import seller.data.Seller
import settings.awaitSettingsReaders
import standin.server.ApiStandInServer
import user.UserInfo

/** The home page's data as HomeViewModel loads it: the local copy first, then the seller's home from the server. */
@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {
    class Host : ComponentActivity() {
        val home by assemViewModel<HomeViewModel>()
    }

    private val server = ApiStandInServer()

    @Before
    fun setUp() {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        AccountManager2.refresh()
    }

    @After
    fun tearDown() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    private fun serveHome(data: AppHomeData) {
        val body = GsonProvider.getDefaultGson().toJson(data).toRequestBody("application/json".toMediaType())
        ServiceLocator.httpClient().newCall(
            Request.Builder().url("https://seller.invalid/api/app/seller/home/set").post(body).build()
        ).execute().close()
    }

    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Waits until the loads that a sign-in starts in home pages other tests left open have ended: each such page's
     * sign-in collector runs on the task lane and asks its page to reload, the reload starts on the main thread and asks
     * the server from the shared pools, and a reload that gets a home keeps it as the kept home.
     */
    private fun awaitOtherPagesReloads() {
        shadowOf(Looper.getMainLooper()).idle()
        runBlocking(AppDispatchers.taskDispatcher()) {}
        awaitMain {
            awaitSettingsReaders()
            ServiceLocator.httpClient().dispatcher.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle
        }
    }

    @Test
    fun signedInSellerGetsItsHomeFromTheServerAndTheNextPageStartsFromIt() {
        // Signed in before the home is served: the other open pages' reloads get no home and keep nothing.
        // The seller has no shop region yet and Indonesia selected (as the register page selects it): the home is Indonesia's.
        ServiceRegistry.first(IRegionService::class.java, "com/selralin/seller/business/user/service/IRegionService").selectRegion("ID")
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
        awaitOtherPagesReloads()
        serveHome(AppHomeData(seller = Seller(sellerId = "7001", shopName = "Tea shop")))
        val home = Robolectric.buildActivity(Host::class.java).setup().get().home
        // Before any load the page shows the local copy (here the built-in template).
        assertTrue(home.currentState.isLocalData)

        home.requestHomeData()
        assertEquals(HomeStatus.LOADING, home.currentState.status)
        awaitMain { home.currentState.status != HomeStatus.LOADING }
        assertEquals(HomeStatus.SUCCESS, home.currentState.status)
        assertFalse(home.currentState.isLocalData)
        assertEquals("Tea shop", home.currentState.dataWrapper.data.seller?.shopName)

        // The loaded home is kept: the next page's first state is that seller's home.
        val next = Robolectric.buildActivity(Host::class.java).setup().get().home
        assertEquals("Tea shop", next.currentState.dataWrapper.data.seller?.shopName)
        assertTrue(next.currentState.isLocalData)
        // A reset drops the kept home: the page falls back to the built-in template.
        next.cancelAndReset()
        assertNotEquals("Tea shop", next.currentState.dataWrapper.data.seller?.shopName)
    }

    @Test
    fun aResetWhileTheHomeLoadsKeepsTheResetStateWithoutAnError() {
        // Indonesia selected, as above: the served home is the one the load asks for.
        ServiceRegistry.first(IRegionService::class.java, "com/selralin/seller/business/user/service/IRegionService").selectRegion("ID")
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
        awaitOtherPagesReloads()
        serveHome(AppHomeData(seller = Seller(sellerId = "7001", shopName = "Tea shop")))
        val home = Robolectric.buildActivity(Host::class.java).setup().get().home
        home.requestHomeData()
        shadowOf(Looper.getMainLooper()).idle() // the load now waits for the server
        home.cancelAndReset()
        awaitOtherPagesReloads()

        assertEquals(HomeStatus.SUCCESS, home.currentState.status)
        assertNull(home.currentState.errorTips)
        assertTrue(home.currentState.isLocalData)
    }

    @Test
    fun aFailedLoadKeepsTheLocalHomeWithTheDefaultErrorAndASignedOutUserLoadsNothing() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
        val home = Robolectric.buildActivity(Host::class.java).setup().get().home
        home.requestHomeData() // nothing served: the server answers 404
        awaitMain { home.currentState.status != HomeStatus.LOADING }
        assertEquals(HomeStatus.FAIL, home.currentState.status)
        assertEquals(StringIds.defaultError, home.currentState.errorTips?.errorStringRes)
        assertTrue(home.currentState.isLocalData)

        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        shadowOf(Looper.getMainLooper()).idle()
        val signedOut = Robolectric.buildActivity(Host::class.java).setup().get().home
        serveHome(AppHomeData(seller = Seller(sellerId = "7001", shopName = "Tea shop")))
        signedOut.requestHomeData()
        assertEquals(HomeStatus.SUCCESS, signedOut.currentState.status)
        assertTrue(signedOut.currentState.isLocalData)
        assertNull(signedOut.currentState.errorTips)
    }
}
