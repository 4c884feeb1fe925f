/*
 * Sets the Robolectric SIM country to lower-case "us" before each test, then runs RegionInitTask
 * directly and reads RegionStore.region. A stored value of a single space counts as missing and is
 * replaced by "US". A stored "MY" survives the task.
 */
package app.region4

import android.content.Context
import android.telephony.TelephonyManager
import com.bytedance.i18n.magellan.infra.region.init.RegionInitTask
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import regionstore.RegionStore

/** The startup's region task: a region exists after it, from the device when none was stored. */
@RunWith(RobolectricTestRunner::class)
class RegionInitTaskTest {
    @Before
    fun simInUs() {
        val context = RuntimeEnvironment.getApplication()
        // Setting the ISO code on the TelephonyManager's shadow makes the device report "us", the
        // lower-case form the task has to upper-case.
        shadowOf(context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setSimCountryIso("us")
    }

    @Test
    fun aMissingRegionComesFromTheSimCountryUpperCased() {
        // A lone space rather than an empty string, so the test shows that whitespace-only counts
        // as no region.
        RegionStore.region = " "
        RegionInitTask().run()
        assertEquals("US", RegionStore.region)
    }

    @Test
    fun aRegionAlreadyThereIsKept() {
        RegionStore.region = "MY"
        RegionInitTask().run()
        assertEquals("MY", RegionStore.region)
    }
}
