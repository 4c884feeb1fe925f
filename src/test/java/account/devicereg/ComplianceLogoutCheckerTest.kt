/*
 * Checks, with the region service set to ID, that the compliance service reports a logout as due,
 * that two compliance checks in a row show a single toast, and that marking the logout completed
 * with the same context ends the due state.
 */
package account.devicereg

import android.os.Looper
import app.registry.ServiceRegistry
import app.user.IRegionService
import com.selralin.seller.business.account.service.IComplianceService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ComplianceLogoutCheckerTest {

    @Test
    fun inIndonesiaTheLogoutIsDueUntilCompletedAndTheToastShowsOnce() {
        // With no shop signed in, the region selected is Indonesia.
        ServiceRegistry.first(IRegionService::class.java, "com/selralin/seller/business/user/service/IRegionService").selectRegion("ID")
        val service = ServiceRegistry.get(
            IComplianceService::class.java,
            "com/selralin/seller/business/account/service/IComplianceService"
        )
        val context = RuntimeEnvironment.getApplication()
        assertTrue(service.shouldShowComplianceLogout(context))
        // The account screen's check on create: the toast shows once, then its record is cleared.
        service.checkCompliance()
        service.checkCompliance()
        // Toasts are queued on the main looper, so it is idled before ShadowToast counts them.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, ShadowToast.shownToastCount())
        // Completion is the only step here that turns shouldShowComplianceLogout from true to
        // false.
        service.markLogoutCompleted(context)
        assertFalse(service.shouldShowComplianceLogout(context))
    }
}
