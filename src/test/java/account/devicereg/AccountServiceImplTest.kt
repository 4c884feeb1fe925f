/*
 * Exercises the account service, as ServiceRegistry resolves it, under Robolectric along three
 * paths: a login redirect while logged out, opening the identity-verify page, and a logout that
 * the sign-in SDK refuses. Each test builds a bare Activity to pass in as the caller.
 */
package account.devicereg

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import app.registry.ServiceRegistry
import app.resources.ResourceIds
import com.selralin.seller.business.account.service.IAccountService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccountServiceImplTest {
    /**
     * The service is looked up by interface and key, just as app code does, so the tests run
     * against whatever implementation is registered under that key.
     */
    private val service = ServiceRegistry.get(
        IAccountService::class.java,
        "com/selralin/seller/business/account/service/IAccountService"
    )

    @Test
    fun loggedOutTheLoginPageOpensAndKeepsTheLink() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val link = Uri.parse("ttseller://main")
        // The remaining checks hold only when the test starts logged out.
        assertFalse(service.getAuthStatusFlow().value.hasLogin)
        assertTrue(service.loginWithRedirect(activity, link, 1))
        // The link is kept in AccountServiceImpl2.pendingUri, and no account is set.
        assertEquals(link, AccountServiceImpl2.pendingUri)
        assertEquals(null, service.getCurrentAccount())
    }

    /** The verify page is opened by its route (verify_identify, a route action) with the scene and the caller's extras. */
    @Test
    fun theVerifyIdentityRouteOpensTheVerifyPageWithItsScene() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        service.openVerifyIdentity(activity, false, mutableMapOf("target_operation" to "change_phone"))
        // Robolectric does not launch the activity, so the test takes the started intent from the
        // shadow application and checks it directly.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(
            "com.selralin.seller.business.account.impl.business.identity.VerifyActivity",
            started.component?.className
        )
        assertEquals("common_verify_identity", started.getStringExtra("scene"))
        assertEquals("change_phone", started.getStringExtra("target_operation"))
        // The scene extra is fixed, each entry of the caller's map becomes an extra, and the host
        // of the data URI names the route.
        assertEquals("verify_identify", started.data?.host)
    }

    /** Logout goes to the sign-in SDK through the account API (AccountApi's registered delegate); a refused logout shows the SDK's message. */
    @Test
    fun aRefusedLogoutIsAnsweredAndToasted() = runBlocking {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val result = service.logout(activity, needLoading = false)
        assertFalse(result.isSuccess)
        // Idling the main looper runs the queued toast so that ShadowToast can see it. The
        // expected text is the result's errorMsg, or the logout_failed string when there is none.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(result.errorMsg ?: activity.getString(ResourceIds.logout_failed), (ShadowToast.getLatestToast().view as TextView).text.toString())
    }
}
