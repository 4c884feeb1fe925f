package app.region2

import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CountryListTest {

    @Test
    fun globalBuildOffersEveryKnownCountryInOrder() {
        // The bound IAppContextProvider hands out the running Application.
        BaseApplication.instance = RuntimeEnvironment.getApplication()
        assertEquals(
            listOf("ID", "MY", "TH", "VN", "SG", "PH", "GB", "US", "BR", "MX", "ES", "DE", "FR", "IE", "IT"),
            CountryList.countries.map { it.region }
        )
    }
}
