/*
 * Starts OblavoVerifyMiddleActivity under Robolectric with and without a requestId extra, then
 * reads what it posted to TooltipBundle.verifyResults and whether it is finishing.
 */
package verify

import android.content.Intent
import com.bytedance.pipo.verify.result.VerifyErrorDetailCode
import com.bytedance.pipo.verify.result.VerifyResultState
import com.selralin.seller.business.common_jsb.impl.pipo.oblavo.OblavoVerifyMiddleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tooltip.TooltipBundle

/** The second verification middle page: it verifies its request id with the local test's parameters and closes once the result is posted under that id. */
@RunWith(RobolectricTestRunner::class)
class OblavoVerifyMiddleActivityTest {
    private fun intent() = Intent(RuntimeEnvironment.getApplication(), OblavoVerifyMiddleActivity::class.java)

    @Test
    fun theRefusedVerificationIsPostedUnderTheRequestIdAndClosesThePage() {
        // setup() runs the whole start lifecycle, so when it returns the refusal is already posted
        // under r1 and the page is finishing.
        val page = Robolectric.buildActivity(OblavoVerifyMiddleActivity::class.java, intent().putExtra("requestId", "r1")).setup().get()
        assertTrue(page.isFinishing)
        // verifyResults is reached without an instance, so it outlives a test; each test in these
        // files uses its own key.
        val result = TooltipBundle.verifyResults["r1"]
        assertEquals(VerifyResultState.ERROR, result?.code)
        assertEquals(VerifyErrorDetailCode.PIPO_ERROR_UNKNOWN, result?.detailCode)
    }

    @Test
    fun withoutARequestIdNothingIsVerifiedAndBackDoesNotLeave() {
        val controller = Robolectric.buildActivity(OblavoVerifyMiddleActivity::class.java, intent()).setup()
        // onBackPressed is deprecated, hence the suppression; with no requestId the back press
        // leaves the page open.
        @Suppress("DEPRECATION")
        controller.get().onBackPressed()
        assertFalse(controller.get().isFinishing)
    }
}
