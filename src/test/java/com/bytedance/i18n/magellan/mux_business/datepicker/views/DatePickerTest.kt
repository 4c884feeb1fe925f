/*
 * Builds a date picker in UTC with day-month-year order and sets it to 31 January 2024. It then
 * moves the month wheel by calling its value-change handler directly, and checks the date the
 * listener reports and the day wheel's range.
 */
package com.bytedance.i18n.magellan.mux_business.datepicker.views

import android.view.ContextThemeWrapper
import com.selralin.seller.R
import date.format.DateFormat2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar
import java.util.TimeZone

/** The date picker's wheels: a month change keeps the day inside the new month and reports the date. */
@RunWith(RobolectricTestRunner::class)
class DatePickerTest {
    @Test
    fun monthChangeClampsTheDayAndReportsTheDate() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.MuxTheme_App_Light)
        val utc = TimeZone.getTimeZone("UTC")
        val picker = DatePicker(context, null)
        picker.init(utc, DateFormat2.DMY)
        picker.setDate(Calendar.getInstance(utc).apply { set(2024, Calendar.JANUARY, 31) }.time)
        var reported = listOf<Int>()
        picker.setOnDateChangedListener { _, year, month, day -> reported = listOf(year, month, day) }

        val monthWheel = picker.findViewById<NumberPicker>(R.id.month_picker)!!
        // The wheel goes from 1, which is January as set above, to 2; the listener reports the
        // month the same way, as 2.
        picker.onValueChange(monthWheel, 1, 2)

        // February 2024 is a leap month with 29 days, so day 31 is clamped to the month's last
        // day, 29.
        assertEquals(listOf(2024, 2, 29), reported)
        assertEquals(29, picker.findViewById<NumberPicker>(R.id.day_picker)!!.maxValue)
    }
}
