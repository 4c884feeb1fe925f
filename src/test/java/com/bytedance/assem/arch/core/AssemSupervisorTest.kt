/*
 * Tests a supervisor that attaches pieces to a host activity or fragment. A piece that is attached
 * and added takes the host as parent and context, catches up in order to the host's current state,
 * and follows the host down to destroyed. After that, the supervisor's list is empty. Detaching
 * one piece also detaches its sibling under the same supervisor. A piece hosted by a fragment
 * finds that fragment for its view models, finds the activity, and hears state changes only while
 * started.
 */
package com.bytedance.assem.arch.core

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import assem.ui.getFragmentForAssemVm
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.assem.arch.viewModel.ViewState
import com.bytedance.assem.arch.viewModel.assemViewModelLazy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import torravan.SubscribeDefaults

@RunWith(RobolectricTestRunner::class)
class AssemSupervisorTest {
    /**
     * Records each callback by name so the tests can check their order; onParentSet calls super
     * first so the base setup still runs before the record.
     */
    class Piece : Assem() {
        val calls = mutableListOf<String>()
        override fun onParentSet() {
            super.onParentSet()
            calls += "parent"
        }
        override fun onAfterCreate() { calls += "create" }
        override fun onAfterStart() { calls += "start" }
        override fun onAfterResume() { calls += "resume" }
        override fun onAfterPause() { calls += "pause" }
        override fun onAfterStop() { calls += "stop" }
        override fun onAfterDestroy() { calls += "destroy" }
    }

    @Test
    fun anAttachedPieceFollowsItsHostsLifecycleAndIsDroppedWithIt() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        val supervisor = AssemSupervisor.create(activity, activity, AssemblerComponent(), AssemComponentProvider())
        val piece = Piece()

        // Setup has already resumed the activity, so after attach and addAssem the piece is
        // expected to have run create, start and resume at once to reach RESUMED.
        assertTrue(supervisor.attach(piece, null))
        supervisor.addAssem(piece)
        assertSame(activity, piece.parent)
        assertSame(activity, piece.context)
        assertEquals(Lifecycle.State.RESUMED, piece.lifecycle.currentState)
        assertEquals(listOf("parent", "create", "start", "resume"), piece.calls)

        // Pause and stop bring the piece down to CREATED, matching a stopped activity.
        controller.pause().stop()
        assertEquals(Lifecycle.State.CREATED, piece.lifecycle.currentState)
        controller.destroy()
        // Idling the main looper lets any work that destroy posted run before the state and the
        // list are read.
        ShadowLooper.idleMainLooper()
        assertEquals(Lifecycle.State.DESTROYED, piece.lifecycle.currentState)
        assertEquals(listOf("parent", "create", "start", "resume", "pause", "stop", "destroy"), piece.calls)
        assertTrue(supervisor.getAssemList().isEmpty())
    }

    @Test
    fun detachingAPieceDetachesItAndItsSiblingsOnce() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val supervisor = AssemSupervisor.create(activity, activity, AssemblerComponent(), AssemComponentProvider())
        val first = Piece()
        val second = Piece()
        supervisor.attach(first, null)
        supervisor.attach(second, null)

        // Only the first piece is detached directly; the second is expected to follow because both
        // are attached to the same supervisor.
        first.dispatchDetach()
        assertTrue(first.isDetached())
        assertTrue(second.isDetached())
    }

    data class Count(val value: Int = 0) : ViewState

    class CountViewModel : AssemViewModel<Count>() {
        override fun initialState() = Count()
        fun inc() = setState { copy(value = value + 1) }
    }

    @Test
    fun aPieceInAFragmentHearsItsViewModelWhileStartedAndFindsItsHosts() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "f").commitNow()
        val piece = Piece()
        AssemSupervisor.create(fragment, activity, AssemblerComponent(), AssemComponentProvider()).apply {
            attach(piece, null)
            addAssem(piece)
        }
        assertSame(fragment, getFragmentForAssemVm(piece))
        assertSame(activity, AssemExtensions.findActivity(piece))

        // The view model is stored in the fragment's store under the key count, with the piece as
        // its owner.
        val vm = assemViewModelLazy(CountViewModel::class, { "count" }, { piece }, { fragment.viewModelStore }).value
        val seen = mutableListOf<Int>()
        // The subscription gives the current value at once, 0, then 1 after the inc while started.
        // The inc while stopped is held back, and 2 only arrives once the activity starts again.
        vm.dispatcher.selectSubscribeInternal(piece, Count::value, SubscribeDefaults.defaultConfig(), null, null) { seen += it }
        vm.inc()
        controller.pause().stop()
        vm.inc()
        assertEquals(listOf(0, 1), seen)
        controller.start()
        assertEquals(listOf(0, 1, 2), seen)
    }
}
