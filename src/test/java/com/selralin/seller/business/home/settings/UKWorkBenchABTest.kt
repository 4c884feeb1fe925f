/*
 * Builds the settings implementation directly with a null argument, swaps its private iEnsure
 * field for a recorder by reflection, then reads the value twice. The read must answer 0 both
 * times and nothing may be reported.
 */
package com.selralin.seller.business.home.settings

import com.bytedance.services.apm.api.IEnsure
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The UK workbench experiment's settings: a read answers the value and reports nothing unexpected. */
@RunWith(RobolectricTestRunner::class)
class UKWorkBenchABTest {
    @Test
    fun anOrdinaryReadIsNotReportedAsAnUnexpectedAccess() {
        val reports = mutableListOf<String>()
        val settings = `UKWorkBenchAB$$Impl`(null)
        // the implementation's soft-assertion reporter, recorded here
        `UKWorkBenchAB$$Impl`::class.java.getDeclaredField("iEnsure").apply { isAccessible = true }
            .set(settings, object : IEnsure {
                override fun ensureNotReachHere(message: String) {
                    reports += message
                }

                override fun ensureNotReachHere(throwable: Throwable, message: String) {
                    reports += message
                }
            })

        // The value is read twice, so a report made only on a repeated read is caught as well.
        assertEquals(0, settings.getValue())
        assertEquals(0, settings.getValue())
        assertEquals(emptyList<String>(), reports)
    }
}
