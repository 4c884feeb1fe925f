package com.bytedance.assem.arch.core

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AssemSupervisorTest {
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

        assertTrue(supervisor.attach(piece, null))
        supervisor.addAssem(piece)
        assertSame(activity, piece.parent)
        assertSame(activity, piece.context)
        assertEquals(Lifecycle.State.RESUMED, piece.lifecycle.currentState)
        assertEquals(listOf("parent", "create", "start", "resume"), piece.calls)

        controller.pause().stop()
        assertEquals(Lifecycle.State.CREATED, piece.lifecycle.currentState)
        controller.destroy()
        ShadowLooper.idleMainLooper()
        assertEquals(Lifecycle.State.DESTROYED, piece.lifecycle.currentState)
        assertEquals(listOf("parent", "create", "start", "resume", "pause", "stop", "destroy"), piece.calls)
        assertTrue(supervisor.getAssemList().isEmpty())
    }
}
