/*
 * Inflates the picker dialog's layout, takes its week picker and pins it to UTC. Each test then
 * sets dates and reads back the range listener's start and end in UTC milliseconds, or the week
 * wheel's range and value. A week ends one millisecond before the next Monday's midnight, or
 * before 1 January when the year ends mid-week.
 */
package com.bytedance.i18n.magellan.mux_business.datepicker.views

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import com.bytedance.i18n.magellan.infra.mux_business.databinding.MuxDatePickerDialogLayoutBinding
import com.selralin.seller.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar
import java.util.TimeZone

/** The date picker dialog's week wheel: weeks run Monday to Sunday, cut at the year's edges. */
@RunWith(RobolectricTestRunner::class)
class WeekPickerTest {
    private val utc = TimeZone.getTimeZone("UTC")

    /**
     * clear() zeroes the time fields so each value lands on midnight UTC; months are Calendar's
     * zero-based constants.
     */
    private fun millis(year: Int, month: Int, day: Int) =
        Calendar.getInstance(utc).apply { clear(); set(year, month, day) }.timeInMillis

    private fun weekPicker(): WeekPicker {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.MuxTheme_App_Light)
        val root = LayoutInflater.from(context).inflate(R.layout.mux_date_picker_dialog_layout, null)
        // The picker computes its week boundaries in UTC, which matches millis.
        return MuxDatePickerDialogLayoutBinding.bind(root).weekPicker.apply { setTimeZone(utc) }
    }

    @Test
    fun aDayReportsItsWeekAndTheFirstWeekStopsAtNewYear() {
        val picker = weekPicker()
        var range = listOf<Long>()
        picker.setDateRangeListener { _, start, end -> range = listOf(start, end) }

        picker.setDate(java.util.Date(millis(2025, Calendar.JANUARY, 8)))
        // 8 January 2025 is a Wednesday, so its week runs from Monday the 6th to the last
        // millisecond of Sunday the 12th.
        assertEquals(listOf(millis(2025, Calendar.JANUARY, 6), millis(2025, Calendar.JANUARY, 13) - 1), range)

        // 1 January 2025 is a Wednesday: its week is the year's first, from the 1st to Sunday the 5th.
        picker.setDate(java.util.Date(millis(2025, Calendar.JANUARY, 1)))
        assertEquals(listOf(millis(2025, Calendar.JANUARY, 1), millis(2025, Calendar.JANUARY, 6) - 1), range)
    }

    @Test
    fun withoutBoundsTheWeekWheelListsTheYearsWeeksAndSelectsTheDaysWeek() {
        val picker = weekPicker()
        picker.setDate(java.util.Date(millis(2025, Calendar.JANUARY, 8)))

        val weeks = picker.findViewById<NumberPicker>(R.id.week_picker)!!
        // Week 1 is 1 to 5 January and every later week starts on a Monday, so the 53rd week
        // begins on Monday 29 December and is cut at the 31st.
        assertEquals(53, weeks.maxValue)
        // 8 January falls in the week that starts on the 6th, which is the year's second week.
        assertEquals(2, weeks.value)
    }

    @Test
    fun aYearChangeSelectsTheSameWeekOfTheNewYear() {
        val picker = weekPicker()
        picker.setDate(java.util.Date(millis(2025, Calendar.DECEMBER, 31)))
        var range = listOf<Long>()
        // The listener is set after setDate, so only the year change below is captured.
        picker.setDateRangeListener { _, start, end -> range = listOf(start, end) }

        // The last of 2025's 53 weeks is selected; 2021's 53rd week runs from Monday 27 to Friday 31 December.
        val years = picker.findViewById<NumberPicker>(R.id.year_picker)!!
        picker.onValueChange(years, 2025, 2021)

        assertEquals(listOf(millis(2021, Calendar.DECEMBER, 27), millis(2022, Calendar.JANUARY, 1) - 1), range)
    }
}
