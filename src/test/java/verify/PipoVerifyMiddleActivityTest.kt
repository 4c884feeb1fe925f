/*
 * Starts PipoVerifyMiddleActivity under Robolectric with a verifyId, with and without its extra
 * parameters, and checks whether it finishes and what it posts to TooltipBundle.verifyResults
 * under that id.
 */
package verify

import android.content.Intent
import com.bytedance.pipo.verify.result.VerifyResultState
import com.selralin.seller.business.common_jsb.impl.pipo.ixrerex.PipoVerifyMiddleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tooltip.TooltipBundle

/** The verification middle page: it starts the verification of its verify id and closes on the final result, which it posts under that id. */
@RunWith(RobolectricTestRunner::class)
class PipoVerifyMiddleActivityTest {
    @Test
    fun theRefusedVerificationIsPostedUnderItsIdAndClosesThePage() {
        // The extra is a JSON string, here an empty object; with it the verification runs and its
        // refusal ends the page within setup().
        val intent = Intent(RuntimeEnvironment.getApplication(), PipoVerifyMiddleActivity::class.java)
            .putExtra("verifyId", "v1").putExtra("extra", "{}")
        val page = Robolectric.buildActivity(PipoVerifyMiddleActivity::class.java, intent).setup().get()
        assertTrue(page.isFinishing)
        assertEquals(VerifyResultState.ERROR, TooltipBundle.verifyResults["v1"]?.code)
    }

    @Test
    fun withoutParamsNothingIsVerifiedAndThePageStays() {
        // Only verifyId is given here: without the extra the page neither starts a verification
        // nor finishes, and v2 stays absent from the shared map.
        val intent = Intent(RuntimeEnvironment.getApplication(), PipoVerifyMiddleActivity::class.java).putExtra("verifyId", "v2")
        val page = Robolectric.buildActivity(PipoVerifyMiddleActivity::class.java, intent).setup().get()
        assertFalse(page.isFinishing)
        assertNull(TooltipBundle.verifyResults["v2"])
    }
}
