package account.devicereg

import android.app.Activity
import android.net.Uri
import app.registry.ServiceRegistry
import com.selralin.seller.business.account.service.IAccountService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountServiceImplTest {
    private val service = ServiceRegistry.get(
        IAccountService::class.java,
        "com/selralin/seller/business/account/service/IAccountService"
    )

    @Test
    fun loggedOutTheLoginPageOpensAndKeepsTheLink() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val link = Uri.parse("ttseller://main")
        assertFalse(service.getAuthStatusFlow().value.hasLogin)
        assertTrue(service.loginWithRedirect(activity, link, 1))
        assertEquals(link, AccountServiceImpl2.pendingUri)
        assertEquals(null, service.getCurrentAccount())
    }
}
