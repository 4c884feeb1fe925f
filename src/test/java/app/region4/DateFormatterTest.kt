package app.region4

import com.bytedance.i18n.magellan.infra.mux_business.databinding.MuxPeriodDatePickerViewLayoutBinding
import com.bytedance.i18n.magellan.mux_business.datepicker.views.PeriodDatePicker
import app.registry.ServiceRegistry
import app.user.IRegionService
import date.format.DateFormat2
import java.util.Locale
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** IDateFormatService as the registry binds it: the period picker shows a date in the region's format for the app's language. */
@RunWith(RobolectricTestRunner::class)
class DateFormatterTest {
    private val locale = Locale.getDefault()

    @After
    fun tearDown() = Locale.setDefault(locale)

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
}
