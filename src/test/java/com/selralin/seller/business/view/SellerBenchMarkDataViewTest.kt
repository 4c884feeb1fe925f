package com.selralin.seller.business.view

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The benchmark strip shows each figure it has (counts shortened) and hides the rows of the missing ones. */
@RunWith(RobolectricTestRunner::class)
class SellerBenchMarkDataViewTest {

    @Test
    fun countsAreShortenedAndMissingFiguresHideTheirRows() {
        val view = SellerBenchMarkDataView(RuntimeEnvironment.getApplication())
        view.bindBenchmarks(gmvLevel = "L3", follwers = "1500", likes = null, videos = "", onItemClickListener = {})
        val binding = view.binding

        assertEquals("L3", binding.secondLabel.text.toString())
        assertEquals("1.5K", binding.firstLabel.text.toString())
        assertEquals(View.VISIBLE, binding.firstRow.visibility)
        assertEquals(View.GONE, binding.thirdRow.visibility)
        assertEquals(View.GONE, binding.fourthRow.visibility)

        // Text that is no whole number is shown as given.
        view.bindBenchmarks(gmvLevel = null, follwers = "12,000", likes = "999", videos = "2500000", onItemClickListener = {})
        assertEquals(View.GONE, binding.secondRow.visibility)
        assertEquals("12,000", binding.firstLabel.text.toString())
        assertEquals("999", binding.thirdLabel.text.toString())
        assertEquals("2.5M", binding.fourthLabel.text.toString())
    }
}
