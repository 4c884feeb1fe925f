/*
 * Tests UI content pieces placed into containers by id inside assemble. A piece gets the view with
 * that id as its containerView. It runs create, then view, then start and resume with the
 * activity; on teardown it runs pause, stop, destroyView and destroy, in that order. Two pieces
 * asking for the same view model type with activity scope share one instance, so a click handled
 * by one piece updates the label shown by the other.
 */
package com.bytedance.assem.arch.view

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.extensions.assemble
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.ViewState
import com.bytedance.assem.arch.viewModel.assemViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class UIContentAssemTest {
    data class Count(val value: Int = 0) : ViewState

    class CountViewModel : AssemViewModel<Count>() {
        override fun initialState() = Count()
        fun inc() = setState { copy(value = value + 1) }
    }

    class LabelAssem : UIContentAssem() {
        val calls = mutableListOf<String>()
        /**
         * Activity scope gives this piece the same view model instance as the other piece of this
         * activity that asks with that scope.
         */
        val viewModel by assemViewModel<CountViewModel>(scope = VMScope.Activity)
        lateinit var label: TextView

        override fun onCreate() { calls += "create" }
        override fun onViewCreated(view: View) {
            calls += "view"
            label = TextView(view.context).also { (view as FrameLayout).addView(it) }
            // The subscription is made after the label exists, so the first delivery of the
            // current value already has a view to write into: the text reads count 0 right after
            // setup.
            selectSubscribe(viewModel, Count::value) { label.text = "count $it" }
        }
        override fun onStart() { calls += "start" }
        override fun onResume() { calls += "resume" }
        override fun onPause() { calls += "pause" }
        override fun onStop() { calls += "stop" }
        override fun onDestroyView() { calls += "destroyView" }
        override fun onDestroy() { calls += "destroy" }
    }

    class ButtonAssem : UIContentAssem() {
        val viewModel by assemViewModel<CountViewModel>(scope = VMScope.Activity)
        override fun onViewCreated(view: View) {
            view.setOnClickListener { viewModel.inc() }
        }
    }

    class ScreenActivity : FragmentActivity() {
        lateinit var label: LabelAssem
        lateinit var button: ButtonAssem

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(LinearLayout(this).apply {
                addView(FrameLayout(context).apply { id = LABEL })
                addView(FrameLayout(context).apply { id = BUTTON })
            })
            assemble {
                // The label is configured by calling containerId and assemClass, the button below
                // by assigning them as properties; both are expected to place the piece the same
                // way.
                label = uiContentAssem(this@ScreenActivity) {
                    containerId(LABEL)
                    assemClass(LabelAssem::class)
                } as LabelAssem
                button = uiContentAssem(this@ScreenActivity) {
                    containerId = BUTTON
                    assemClass = ButtonAssem::class
                } as ButtonAssem
            }
        }
    }

    @Test
    fun aPieceGetsItsContainerAndFollowsTheActivity() {
        val controller = Robolectric.buildActivity(ScreenActivity::class.java).setup()
        val piece = controller.get().label
        assertSame(controller.get().findViewById<View>(LABEL), piece.containerView)
        assertEquals(listOf("create", "view", "start", "resume"), piece.calls)

        // The destroy callbacks are only checked after the main looper has idled.
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper()
        assertEquals(
            listOf("create", "view", "start", "resume", "pause", "stop", "destroyView", "destroy"),
            piece.calls
        )
    }

    @Test
    fun piecesOfOneActivityShareTheViewModelAndHearItsState() {
        val activity = Robolectric.buildActivity(ScreenActivity::class.java).setup().get()
        assertSame(activity.label.viewModel, activity.button.viewModel)
        assertEquals("count 0", activity.label.label.text.toString())

        // Each click runs inc on the shared view model, so two clicks from 0 should show 2 on the
        // label.
        activity.findViewById<View>(BUTTON)!!.performClick()
        activity.findViewById<View>(BUTTON)!!.performClick()
        // Idling lets state updates posted to the main looper reach the label before it is read.
        ShadowLooper.idleMainLooper()
        assertEquals("count 2", activity.label.label.text.toString())
    }

    companion object {
        const val LABEL = 0x7f0f0001
        const val BUTTON = 0x7f0f0002
    }
}
