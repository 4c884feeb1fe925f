/*
 * The exception service is reached through the HomeDataListener binding and is handed common data
 * directly. It is checked in two ways: a seller with no phone or email gets the bind popup shown,
 * and an exception in the data opens a route. setUp initializes the app holder and the router,
 * refreshes the account and signs in. routesOpenedFor records each route that starts after the
 * data is handed over. awaitMain drains the main looper until a condition holds, for up to ten
 * seconds.
 */
package region.impl

import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import app.global.AppHolder
import app.popup2.PopupManager
import app.registry.ServiceRegistry
import app.ui.lifecycle.LifecycleBinder
import app.user.HomeDataListener
import auth2.AccountManager2
import com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask
import com.bytedance.router.RouteListener
import com.bytedance.router.SmartRouter
import com.bytedance.sdk.account.impl.AccountDelegate
import com.quadador.i18n.library.popupmanager.addLayer
import com.quadador.i18n.library.popupmanager.core.layer.AbsLayer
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
import user.UserInfo

/**
 * The exception service bound where UserService hands a signed-in seller's common data: the bind
 * popup for a seller with no phone or email, and the handler of an exception's type.
 */
@RunWith(RobolectricTestRunner::class)
class ExceptionServiceTest {
    /**
     * A popup layer named MainLayer, bound to the activity's lifecycle. The bind popup is expected
     * to show on this layer.
     */
    private class MainLayer(binder: LifecycleBinder) : AbsLayer(binder) {
        override val layerName = "MainLayer"
    }

    /**
     * The service is looked up again on each access, as the first HomeDataListener under the
     * IExceptionService name.
     */
    private val exceptions
        get() = ServiceRegistry.first(HomeDataListener::class.java, "com/selralin/seller/business/user/service/IExceptionService")

    @Before
    fun setUp() {
        // The init tasks that a start runs first: the app-scope event bus and the router.
        AppHolder.init(RuntimeEnvironment.getApplication())
        // The router must be initialized before routesOpenedFor can see any route start.
        SmartRouterInitTask().run()
        // The account is refreshed before the sign-in, so the account delegate used below is
        // current.
        AccountManager2.refresh()
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
    }

    @After
    fun tearDown() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Drains the main looper every 20 ms until done holds or ten seconds pass. It returns quietly
     * at the deadline, so the caller's assertion is what fails.
     */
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
        // The layer is added after the activity is built but before setup, so it is in place
        // before the activity starts.
        addLayer(MainLayer(LifecycleBinder(activity.get(), activity.get())))
        activity.setup()

        // This Seller has only an id and a region, which is the no phone or email case.
        exceptions.onCommonDataReceived(AppCommonData(seller = Seller(sellerId = "7001", shopRegion = "GB")))
        // The popup's state is looked up by its name.
        val state = PopupManager.getPopupStateFlow("BindPhoneOrEmailPopup")
        awaitMain { state.value == PopupState.SHOWING }
        assertEquals(PopupState.SHOWING, state.value)
        activity.destroy()
    }

    private fun routesOpenedFor(exception: AppException): List<String> {
        val routes = mutableListOf<String>()
        // Records the url of each route as it starts, so routes holds the urls in the order they
        // were opened.
        SmartRouter.addRouteListener(object : RouteListener {
            override fun onRouteStart(url: String) { routes += url }
            override fun onRouteSuccess(intent: Intent?) {}
            override fun onRouteFail(url: String?, error: String?) {}
            override fun onRouteMissed(url: String?) {}
            override fun onRouteResult(result: Any?) {}
            override fun onRouteEnd(url: String?) {}
        })
        exceptions.onCommonDataReceived(
            AppCommonData(seller = Seller(sellerId = "7001", shopRegion = "GB"), isSubAccount = true, exception = exception)
        )
        // Returns once the first route has started, or at the deadline with whatever was recorded.
        awaitMain { routes.isNotEmpty() }
        return routes
    }

    @Test
    fun anOpenSchemaExceptionInTheCommonDataOpensItsAction() {
        val routes = routesOpenedFor(AppException(exceptionType = ExceptionType.EXCEPTION_TYPE_OPEN_SCHEMA, action = "ttseller://login"))
        // An open schema exception opens its action unchanged.
        assertEquals(listOf("ttseller://login"), routes)
    }

    @Test
    fun aSchemaExceptionOpensItsActionMarkedWithTheActionsHash() {
        val action = "ttseller://login?from=exception"
        val routes = routesOpenedFor(AppException(exceptionType = ExceptionType.EXCEPTION_TYPE_SCHEMA, action = action))
        // A schema exception opens its action with schema_hash set to the action string's hashCode
        // appended. Because this action already has a query, the hash follows an ampersand.
        assertEquals(listOf("$action&schema_hash=${action.hashCode()}"), routes)
    }
}
