/*
 * Builds an order card and a product card on a themed context, feeds each a data object through
 * setData, and checks the text and visibility of the views found by id inside the card. Fresco is
 * initialized before each test unless it already was in this process. The order test then turns on
 * the skeleton and checks that it takes the place of the content container.
 */
package com.selralin.seller.business.chatting.conversation_detail.card

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.selralin.seller.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The chat's order and product cards show their info through their bindings. */
@RunWith(RobolectricTestRunner::class)
class InfoCardsTest {
    /**
     * Wrapping the application in MuxTheme_App_Light gives the inflated card layouts the theme's
     * attributes, which the bare application context would not supply.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.MuxTheme_App_Light)

    @Before
    fun fresco() {
        if (!Fresco.hasBeenInitialized()) {
            // BUFFER_MEMORY makes the pipeline keep image chunks in Java-side buffers instead of
            // Fresco's native memory; the null drawee config takes Fresco's defaults.
            val config = ImagePipelineConfig.newBuilder(context.applicationContext)
                .apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build()
            Fresco.initialize(context.applicationContext, config, null, false)
        }
    }

    /**
     * The !! fails the test with a NullPointerException when the card's layout has no TextView
     * with that id, so a renamed id fails loudly rather than passing.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id)!!

    @Test
    fun theOrderCardShowsItsLinesHidesEmptyOnesAndSwapsInItsSkeleton() {
        val card = OrderInfoCard(context, null)
        // The empty fifth value is the line the test expects hidden (info_sub_title GONE), and the
        // closing true is the flag expected to show unavailable_tips.
        card.setData(OrderInfoCard.OrderCardInfo("Order 1", "Shipped", listOf("https://img/1"), "Red mug", "", "x2", "Arrives Friday", true))

        assertEquals("Order 1", card.text(R.id.title).text.toString())
        assertEquals("Shipped", card.text(R.id.title_status).text.toString())
        assertEquals("Red mug", card.text(R.id.info_title).text.toString())
        assertEquals(View.VISIBLE, card.text(R.id.info_title).visibility)
        assertEquals(View.GONE, card.text(R.id.info_sub_title).visibility)
        assertEquals("x2", card.text(R.id.info_bottom).text.toString())
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.unavailable_tips)!!.visibility)
        assertEquals("Arrives Friday", card.text(R.id.bottom_tip).text.toString())

        // Called after setData, so this checks that the skeleton replaces content that is already
        // bound, not an empty card.
        card.setSkeletonLoading(true)
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.card_skeleton)!!.visibility)
        assertEquals(View.GONE, card.findViewById<View>(R.id.card_container)!!.visibility)
    }

    @Test
    fun theProductCardShowsItsLinesAndItsUnavailableTipOnlyWhenSet() {
        val card = ProductInfoCard(context, null)
        card.setData(ProductInfoCard.ProductCardInfo("Red mug", "Ceramic", "$12", "https://img/2", false))

        assertEquals("Red mug", card.text(R.id.title).text.toString())
        assertEquals("Ceramic", card.text(R.id.center_name).text.toString())
        assertEquals("$12", card.text(R.id.bottom_name).text.toString())
        assertEquals(View.GONE, card.findViewById<View>(R.id.unavailable_tips)!!.visibility)

        // The same card bound again with only the last flag flipped to true: the tip shows, so
        // each setData sets the tip's visibility both ways.
        card.setData(ProductInfoCard.ProductCardInfo("Red mug", "Ceramic", "$12", "https://img/2", true))
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.unavailable_tips)!!.visibility)
    }
}
