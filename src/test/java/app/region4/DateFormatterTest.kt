package app.region4

import android.os.Looper
import app.registry.ServiceRegistry
import auth2.AccountManager2
import com.bytedance.i18n.magellan.infra.mux_business.databinding.MuxPeriodDatePickerViewLayoutBinding
import com.bytedance.i18n.magellan.mux_business.datepicker.views.PeriodDatePicker
import app.user.IRegionService
import app.common.TimezoneNameParam
import com.bytedance.sdk.account.impl.AccountDelegate
import com.selralin.seller.business.user.service.IUserService
import date.format.DateFormat2
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import messageutils.formatTime
import net.cyleza.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.ApiStandInServer
import user.UserInfo

/** IDateFormatService as the registry binds it: the period picker shows a date in the region's format for the app's language; a date is shown in the signed-in shop's time zone. */
@RunWith(RobolectricTestRunner::class)
class DateFormatterTest {
    private val locale = Locale.getDefault()
    private val defaultTimeZone = TimeZone.getDefault()
    private val server = ApiStandInServer()

    @After
    fun tearDown() {
        Locale.setDefault(locale)
        TimeZone.setDefault(defaultTimeZone)
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    @Test
    fun thePeriodPickerShowsItsStartDateInTheRegionsFormatForTheAppLanguage() {
        // With no shop signed in, the region selected is Indonesia; Indonesian there takes the "id" labels.
        ServiceRegistry.first(IRegionService::class.java, "com/selralin/seller/business/user/service/IRegionService").selectRegion("ID")
        Locale.setDefault(Locale("id", "ID"))
        val picker = PeriodDatePicker(RuntimeEnvironment.getApplication(), null)
        picker.setTimeZone(TimeZone.getTimeZone("UTC"), DateFormat2.DMY)

        picker.setStartTime(java.util.Date(1710460800000L)) // 2024-03-15 00:00 UTC

        val binding = MuxPeriodDatePickerViewLayoutBinding.bind(picker.getChildAt(0))
        assertEquals("15/03/2024", binding.secondCheckItem.text.toString())
    }

    @Test
    fun aMessagesTimeIsShownInTheSignedInShopsTimeZone() {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        ServiceLocator.httpClient().newCall(Request.Builder().url("https://seller.invalid/api/app/seller/common/set").post(
            """{"seller":{"seller_id":"7001","timezone":{"name":"America/Los_Angeles"}}}""".toRequestBody("application/json".toMediaType())
        ).build()).execute().close()
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
        val users = ServiceRegistry.first(IUserService::class.java, "com/selralin/seller/business/user/service/IUserService")
        users.refreshCommonData(false)
        // Another test may have left a shop's data for this uid in memory; wait for this shop's zone.
        val zone = ServiceRegistry.first(TimezoneNameParam::class.java, "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ITimezoneNameParam")
        val end = System.currentTimeMillis() + 30_000
        while (zone.get() != "America/Los_Angeles" && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // 2023-11-14 17:05 UTC is 09:05 in Los Angeles; the message cells' formatter shows the date and its time.
        val shown = formatTime(Date(1699981500000L))
        assertTrue(shown, Regex("\\b0?9:05\\b") in shown)
    }
}
