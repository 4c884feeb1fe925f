/*
 * Tests slot pieces that inflate their own layout and add it to a slot view given by id. Two
 * pieces of the same class on one slot add their views in the order they were assembled. Each view
 * is numbered by how many view events were recorded up to and including its own. Both pieces
 * resume with the activity and are destroyed with it.
 */
package com.bytedance.assem.arch.view

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.extensions.assemble
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UISlotAssemTest {
    class SlotActivity : FragmentActivity() {
        lateinit var slot: LinearLayout

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            slot = LinearLayout(this).apply { id = SLOT }
            setContentView(slot)
            assemble {
                uiSlotAssem(this@SlotActivity) { assemClass(TitlePiece::class); slotId(SLOT) }
                uiSlotAssem(this@SlotActivity) { assemClass(TitlePiece::class); slotId(SLOT) }
            }
        }
    }

    class TitlePiece : UISlotAssem() {
        /**
         * The platform layout's root is a TextView, which the cast in onViewCreated relies on.
         */
        override fun getLayoutId(): Int = android.R.layout.simple_list_item_1

        /**
         * The count includes the event just added, so the first piece shows piece 1 and the second
         * piece 2.
         */
        override fun onViewCreated(view: View) {
            events += "view"
            (view as TextView).text = "piece ${events.count { it == "view" }}"
        }

        override fun onAfterResume() {
            super.onAfterResume()
            events += "resume"
        }

        override fun onDestroy() {
            events += "destroy"
        }
    }

    @Test
    fun slotPiecesAddTheirLayoutsToTheSlotInOrderAndFollowTheActivity() {
        events.clear()
        val controller = Robolectric.buildActivity(SlotActivity::class.java).setup()
        val slot = controller.get().slot
        assertEquals(2, slot.childCount)
        assertEquals("piece 1", (slot.getChildAt(0) as TextView).text.toString())
        assertEquals("piece 2", (slot.getChildAt(1) as TextView).text.toString())
        // Both views are created before either piece resumes.
        assertEquals(listOf("view", "view", "resume", "resume"), events)
        controller.pause().stop().destroy()
        assertEquals(listOf("destroy", "destroy"), events.takeLast(2))
    }

    companion object {
        const val SLOT = 0x7f0f0001
        /**
         * Shared by both pieces and kept across tests, so the test clears it before building the
         * activity.
         */
        val events = mutableListOf<String>()
    }
}
