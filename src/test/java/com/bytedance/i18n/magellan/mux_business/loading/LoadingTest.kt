/*
 * Starts ActivityTracker on the application and sets up a FragmentActivity so the loading helpers
 * have a top activity. The dialog they open is read through Robolectric's latest-dialog shadow.
 */
package com.bytedance.i18n.magellan.mux_business.loading

import androidx.fragment.app.FragmentActivity
import app.activity.ActivityTracker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LoadingTest {
    @Test
    fun showLoadingCoversTheTopActivityUntilDismissed() {
        ActivityTracker.init(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()

        showLoading()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is MuxLoadingDialog)
        assertTrue(dialog.isShowing)
        // Back is swallowed unless the caller enabled it.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)

        dismissLoading()
        assertFalse(dialog.isShowing)

        // An activity that is no longer started gets no dialog.
        controller.pause().stop()
        // Once the activity is stopped, the call throws instead of showing a dialog over it.
        assertThrows(RuntimeException::class.java) { showLoading() }
    }

    @Test
    fun aLoadingBlockThatFailsStillTakesItsDialogDown() {
        ActivityTracker.init(RuntimeEnvironment.getApplication())
        // The controller is not kept, because the activity stays started for the whole test.
        Robolectric.buildActivity(FragmentActivity::class.java).setup()

        assertThrows(IllegalStateException::class.java) {
            // The block's exception reaches the caller of runBlocking unchanged.
            runBlocking { suspendGlobalLoadingBlock<Unit, Unit>(Unit) { throw IllegalStateException("request failed") } }
        }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is MuxLoadingDialog)
        // The dialog shown for the block is dismissed even though the block threw.
        assertFalse(dialog.isShowing)
    }
}
