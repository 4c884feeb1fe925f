/*
 * Binds one onboarding status cell twice: first to a status tag with an icon, then to one with
 * text only. It checks that the tag's start drawable is set and then cleared. [item] builds the
 * cell's data with everything but the status tag fixed, and Gson parses the tag's JSON into
 * OnboardingCellData.
 */
package com.selralin.seller.business.dynamiclist.ui.section.cellitem

import android.view.ContextThemeWrapper
import app.cell.OnboardingCellData
import app.cell.OnboardingStatusCellVO
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.google.gson.Gson
import com.selralin.seller.R
import com.selralin.seller.business.dynamic_list.impl.databinding.DynamicListCellItemOnboardingStatusBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The onboarding status cell of the dynamic list: a recycled cell shows only what its new item holds. */
@RunWith(RobolectricTestRunner::class)
class OnboardingStatusCellViewTest {
    /**
     * The cell is inflated under the Mux light theme.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.MuxTheme_App_Light)

    /**
     * statusTag is raw JSON spliced in as the value of "status_tag", so it must be a valid JSON
     * object.
     */
    private fun item(statusTag: String) = OnboardingStatusCellVO(
        title = "Set up your shop",
        richSubtitle = null,
        iconUrl = null,
        key = "onboarding",
        trackParams = null,
        data = Gson().fromJson("""{"status_tag":$statusTag}""", OnboardingCellData::class.java),
    )

    @Test
    fun aCellReboundToATagWithoutAnIconShowsNoIcon() {
        // the tag's icon is a drawee view, which needs Fresco set up (on heap memory here)
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context.applicationContext, ImagePipelineConfig.newBuilder(context.applicationContext)
                .apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build(), null, false)
        }
        val cell = OnboardingStatusCellView(context)
        val tag = DynamicListCellItemOnboardingStatusBinding.bind(cell).tag

        cell.setData(item("""{"text":"In review","icon":{"icon":{"url_list":["https://seller.invalid/review.png"]}}}"""))
        // Index 0 of compoundDrawablesRelative is the start drawable, where the tag's icon is
        // shown.
        assertNotNull(tag.compoundDrawablesRelative[0])

        // Rebinding the same view acts as a recycled cell: the earlier icon must not carry over.
        cell.setData(item("""{"text":"Done"}"""))
        assertEquals("Done", tag.text.toString())
        assertNull(tag.compoundDrawablesRelative[0])
    }
}
