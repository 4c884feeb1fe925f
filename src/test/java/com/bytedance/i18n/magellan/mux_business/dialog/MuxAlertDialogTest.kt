/*
 * Shows a MuxAlertDialog on a started FragmentActivity and drives it through its two buttons. Each
 * callback records its click and returns whether the dialog should close. Pending fragment
 * transactions are run after show and after each click, so the added state and the view binding
 * can be read right away.
 */
package com.bytedance.i18n.magellan.mux_business.dialog

import androidx.fragment.app.FragmentActivity
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MuxAlertDialogTest {
    @Test
    fun aButtonRunsItsActionAndClosesTheDialogOnlyWhenTheActionSaysSo() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The dialog's cover is a drawee view, which needs Fresco set up (on heap memory here).
        if (!Fresco.hasBeenInitialized()) {
            val config = ImagePipelineConfig.newBuilder(activity.applicationContext)
                .apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build()
            Fresco.initialize(activity.applicationContext, config, null, false)
        }
        val clicks = mutableListOf<String>()
        // The negative callback returns false and the positive one returns true; that return value
        // decides whether a tap closes the dialog.
        val dialog = MuxAlertDialog.createWithCallbacks(
            title = "Delete reply?",
            content = "It can't be restored.",
            positiveTitle = "Delete",
            negativeTitle = "Keep editing",
            positiveCallback = { clicks += "delete"; true },
            negativeCallback = { clicks += "keep"; false },
        )
        dialog.show(activity.supportFragmentManager, "alert")
        activity.supportFragmentManager.executePendingTransactions()

        val binding = dialog.viewBinding
        assertEquals("Delete reply?", binding.titleView.text.toString())
        assertEquals("It can't be restored.", binding.messageView.text.toString())
        // The buttons sit in the container in this order, with the positive one first.
        assertEquals(2, binding.container.childCount)
        val delete = binding.container.getChildAt(0) as android.widget.TextView
        val keep = binding.container.getChildAt(1) as android.widget.TextView
        assertEquals("Delete", delete.text.toString())
        // The two buttons differ in text colour.
        assertTrue(delete.currentTextColor != keep.currentTextColor)

        keep.performClick()
        activity.supportFragmentManager.executePendingTransactions()
        // The keep callback returned false, so the dialog is still added and its window is still
        // showing.
        assertTrue(dialog.isAdded && dialog.dialog!!.isShowing)

        delete.performClick()
        activity.supportFragmentManager.executePendingTransactions()
        // Each callback ran once, in the order of the taps.
        assertEquals(listOf("keep", "delete"), clicks)
        // The delete callback returned true, so its tap removed the fragment.
        assertFalse(dialog.isAdded)
    }
}
