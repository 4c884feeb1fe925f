/*
 * Pins CountryList.countries to exactly these fifteen region codes in this order; adding, removing
 * or reordering a country fails the test.
 */
package app.region2

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CountryListTest {

    @Test
    fun globalBuildOffersEveryKnownCountryInOrder() {
        assertEquals(
            listOf("ID", "MY", "TH", "VN", "SG", "PH", "GB", "US", "BR", "MX", "ES", "DE", "FR", "IE", "IT"),
            CountryList.countries.map { it.region }
        )
    }
}
