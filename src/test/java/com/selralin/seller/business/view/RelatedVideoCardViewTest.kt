/*
 * Binds a RelatedVideoCardView with a title and a list of videos, then reads the card back through
 * its view binding to see whether the list or the state view shows. One test binds an empty list
 * and expects the empty-state text named by ResourceIds.emptyText. The other binds an empty list
 * and then one video, and expects the list to come back and the state view to hide.
 */
package com.selralin.seller.business.view

import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.agreement.ResourceIds
import com.bytedance.i18n.magellan.business.video_center.common.databinding.VideoCenterCommonRelatedVideoCardBinding
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.selralin.seller.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import seller.data.livestream.Video

/** The related-videos card of the hashtag and song pages: with no videos it shows the empty state in place of the list. */
@RunWith(RobolectricTestRunner::class)
class RelatedVideoCardViewTest {
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The card is built in the app's light theme, so its views resolve that theme's attributes.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.MuxTheme_App_Light)

    private fun newCard(): RelatedVideoCardView {
        // Fresco is initialised at most once per process here, since both tests call newCard.
        if (!Fresco.hasBeenInitialized()) {
            val config = ImagePipelineConfig.newBuilder(context.applicationContext)
                .apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build()
            Fresco.initialize(context.applicationContext, config, null, false)
        }
        return RelatedVideoCardView(context)
    }

    @Test
    fun noRelatedVideosShowsTheEmptyState() {
        val card = newCard()

        // An empty video list is the case that should swap the list for the state view.
        card.bindVideos("Related videos", emptyList(), emptyList(), { _, _ -> }, null, "hashtag_detail")

        // bind() wraps the card's existing child views rather than inflating new ones, so the
        // assertions read the very views the card set.
        val binding = VideoCenterCommonRelatedVideoCardBinding.bind(card)
        assertEquals("Related videos", binding.titleView.text.toString())
        assertEquals(View.GONE, binding.videoList.visibility)
        assertEquals(View.VISIBLE, binding.stateView.visibility)
        assertTrue(texts(binding.stateView).contains(context.getString(ResourceIds.emptyText)))
    }

    @Test
    fun aCardReboundWithVideosAfterAnEmptyListShowsTheListAgain() {
        val card = newCard()
        card.bindVideos("Related videos", emptyList(), emptyList(), { _, _ -> }, null, "hashtag_detail")

        // Rebinding the same card checks that the visibilities set by the empty bind are undone on
        // a later bind.
        card.bindVideos("Related videos", listOf(Video(itemId = "v1", title = "First")), emptyList(), { _, _ -> }, null, "hashtag_detail")

        val binding = VideoCenterCommonRelatedVideoCardBinding.bind(card)
        assertEquals(View.VISIBLE, binding.videoList.visibility)
        assertEquals(View.GONE, binding.stateView.visibility)
    }
}
