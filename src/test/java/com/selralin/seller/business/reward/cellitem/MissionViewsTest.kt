/*
 * Inflates the two mission item layouts under the app theme and drives one custom view from each
 * binding. The reward tag takes its text and colours from a Tag, and the progress bar maps a done
 * fraction onto its integer max, clamping values above one.
 */
package com.selralin.seller.business.reward.cellitem

import android.graphics.Color
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import com.bytedance.i18n.magellan.business.missions.impl.databinding.MelviRelDetailCommonItemBinding
import com.bytedance.i18n.magellan.business.missions.impl.databinding.MelviRelDetailsMissionItemBinding
import com.selralin.seller.R
import common.Tag
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The mission items bind their reward tag and progress bar, which show what the cells set. */
@RunWith(RobolectricTestRunner::class)
class MissionViewsTest {
    /**
     * Inflating through this themed wrapper gives the layouts the app theme's attributes rather
     * than the bare application's.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.MuxTheme_App_Light)
    private val inflater = LayoutInflater.from(context)

    @Test
    fun rewardTagShowsTheTagTextInItsColours() {
        val binding = MelviRelDetailCommonItemBinding.bind(inflater.inflate(R.layout.melvi_rel_detail_common_item, null))
        // Colours arrive as hex strings on the Tag and are parsed by the view.
        binding.rewardTag.setRewardTag(Tag(text = "+50 points", textColor = "#FFFFFF", backgroundColor = "#FE2C55"))
        assertEquals("+50 points", binding.rewardTag.text.toString())
        // "#FFFFFF" parses to Color.WHITE, so the text colour shown is the tag's textColor string.
        assertEquals(Color.WHITE, binding.rewardTag.currentTextColor)
    }

    @Test
    fun progressBarTakesTheDoneFractionAndClampsIt() {
        val bar = MelviRelDetailsMissionItemBinding.bind(inflater.inflate(R.layout.melvi_rel_details_mission_item, null)).progressBar
        // The argument is a fraction of max. 0.25 gives max / 4, for example 25 when max is 100.
        bar.setProgress(0.25f)
        assertEquals(bar.max / 4, bar.progress)
        // A fraction above one is clamped, so 3 gives max rather than three times max.
        bar.setProgress(3f)
        assertEquals(bar.max, bar.progress)
    }
}
