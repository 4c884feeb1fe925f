package app.commonparams

import android.content.Context
import android.telephony.TelephonyManager
import app.common.CommonParamsProvider as CommonParamsService
import app.registry.ServiceRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The common request params' carrier region is the SIM's country (the registry's ICarrierRegionParam). */
@RunWith(RobolectricTestRunner::class)
class CarrierRegionParamTest {
    private fun commonParams() = ServiceRegistry.first(
        CommonParamsService::class.java,
        "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ICommonParamsService"
    ).getCommonParams(true)

    @Test
    fun theCarrierRegionIsTheSimsCountryAndEmptyWithoutOne() {
        val telephony = RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        shadowOf(telephony).setSimCountryIso("id")
        assertEquals("id", commonParams()["carrier_region"])
        shadowOf(telephony).setSimCountryIso("")
        assertEquals("", commonParams()["carrier_region"])
    }
}
