package region.impl

import android.os.Looper
import androidx.activity.ComponentActivity
import app.global.AppHolder
import app.popup2.PopupManager
import app.registry.ServiceRegistry
import app.ui.lifecycle.LifecycleBinder
import auth2.AccountManager2
import com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask
import com.bytedance.sdk.account.impl.AccountDelegate
import com.quadador.i18n.library.popupmanager.addLayer
import com.quadador.i18n.library.popupmanager.core.layer.AbsLayer
import com.selralin.seller.business.user.service.IUserService
import json.GsonProvider
import net.cyleza.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import orbu.state.ExceptionType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import popup.PopupState
import seller.AppCommonData
import seller.data.AppException
import seller.data.Seller
import standin.server.ApiStandInServer
import user.UserInfo

/** The common data of a signed-in start reaches the bound exception service and its handlers. */
@RunWith(RobolectricTestRunner::class)
class ExceptionServiceTest {
    private val server = ApiStandInServer()

    private class MainLayer(binder: LifecycleBinder) : AbsLayer(binder) {
        override val layerName = "MainLayer"
    }

    @Before
    fun setUp() {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        // The init tasks that a start runs first: the app-scope event bus and the router.
        AppHolder.init(RuntimeEnvironment.getApplication())
        SmartRouterInitTask().run()
        AccountManager2.refresh()
    }

    @After
    fun tearDown() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    private fun signedInStartWith(data: AppCommonData) {
        val body = GsonProvider.getDefaultGson().toJson(data).toRequestBody("application/json".toMediaType())
        ServiceLocator.httpClient().newCall(
            Request.Builder().url("https://seller.invalid/api/app/seller/common/set").post(body).build()
        ).execute().close()
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
        val users = ServiceRegistry.first(IUserService::class.java, "com/selralin/seller/business/user/service/IUserService")
        users.refreshCommonData(false)
    }

    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aSellerWithNoPhoneOrEmailIsAskedToBindOneOnTheMainLayer() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java)
        addLayer(MainLayer(LifecycleBinder(activity.get(), activity.get())))
        activity.setup()

        signedInStartWith(AppCommonData(seller = Seller(sellerId = "7001", shopRegion = "GB")))
        val state = PopupManager.getPopupStateFlow("BindPhoneOrEmailPopup")
        awaitMain { state.value == PopupState.SHOWING }
        assertEquals(PopupState.SHOWING, state.value)
        activity.destroy()
    }

    @Test
    fun anOpenSchemaExceptionInTheCommonDataOpensItsPage() {
        signedInStartWith(
            AppCommonData(
                seller = Seller(sellerId = "7001", shopRegion = "GB"),
                isSubAccount = true,
                exception = AppException(exceptionType = ExceptionType.EXCEPTION_TYPE_OPEN_SCHEMA, action = "ttseller://login"),
            )
        )
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var started: String? = null
        awaitMain { app.nextStartedActivity?.also { started = it.component?.className } != null }
        assertEquals("com.selralin.seller.business.account.impl.business.AccountLoginRegisterActivity", started)
    }
}
