/*
 * Checks two things about PowerList: it shows each item in a cell chosen by the item's class and
 * updates its rows for a new list, and header views keep their own views across removal and
 * re-adding. ZoneCell and LangCell each show one text field in a TextView. The helpers drain the
 * main looper, then measure and lay the list out at 480 by 800 pixels, so the RecyclerView creates
 * view holders that can be read back by adapter position.
 */
package com.bytedance.ies.powerlist

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import app.timezone.TimeZoneItem
import langitem.LangItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PowerListTest {

    /**
     * Makes its view through onCreateItemView and binds the zone's GMT text through f0.
     */
    class ZoneCell : PowerCell<TimeZoneItem>() {
        override fun onCreateItemView(parent: ViewGroup): View = TextView(parent.context)
        override fun f0(item: TimeZoneItem) {
            (itemView as TextView).text = item.timeZoneGMTDisplayText
        }
    }

    /**
     * Overrides i0 to make its view, where ZoneCell overrides onCreateItemView, and binds through
     * onBindItemView.
     */
    class LangCell : PowerCell<LangItem>() {
        override fun i0(parent: ViewGroup): View = TextView(parent.context)
        override fun onBindItemView(item: LangItem, payloads: List<Any>) {
            (itemView as TextView).text = item.iso
        }
    }

    /**
     * Returns each row's cell class and shown text in adapter order. The looper is drained first
     * so that posted list updates are applied before layout.
     */
    private fun shown(list: PowerList): List<Pair<Class<*>, String>> {
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        return (0 until list.adapter!!.itemCount).map {
            // findViewHolderForAdapterPosition only finds rows that were laid out, so the lists
            // here are kept to two rows.
            val cell = list.findViewHolderForAdapterPosition(it) as PowerCell<*>
            cell.javaClass to (cell.itemView as TextView).text.toString()
        }
    }

    @Test
    fun eachItemIsBoundToACellOfItsTypeAndANewListUpdatesTheRows() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val list = PowerList(activity)
        activity.setContentView(list)
        list.registerCells(ZoneCell::class.java, LangCell::class.java)

        list.state.submitList(listOf(TimeZoneItem("a", 0, "GMT", 0, false), LangItem(1, "en", false)))
        assertEquals(listOf(ZoneCell::class.java to "GMT", LangCell::class.java to "en"), shown(list))
        val zoneCell = list.findViewHolderForAdapterPosition(0) as PowerCell<*>
        // The cell's lifecycle owner is the activity hosting the list.
        assertSame(activity, zoneCell.lifecycleOwner)

        // setItems replaces the whole list: the two rows swap cell types, and the zone now shows
        // GMT+1.
        list.state.setItems(listOf(LangItem(2, "de", false), TimeZoneItem("a", 0, "GMT+1", 0, true)))
        assertEquals(listOf(LangCell::class.java to "de", ZoneCell::class.java to "GMT+1"), shown(list))
    }

    @Test
    fun aHeaderAddedAfterOneWasRemovedShowsItsOwnView() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val list = PowerList(activity)
        activity.setContentView(list)
        // Advances the looper clock by a full second rather than running only what is due, so
        // delayed header work has run before layout.
        val layOut = {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 800)
        }
        val (a, b, c) = listOf("a", "b", "c").map { TextView(activity).apply { text = it } }
        list.addHeaderView(a)
        list.addHeaderView(b)
        layOut()
        // Removing b before adding c is the case under test: c has to show its own view rather
        // than b's.
        list.removeHeaderView(b)
        layOut()

        list.addHeaderView(c)
        layOut()
        // a and c remain as headers, in the order they were added.
        assertEquals(2, list.headerCount)
        assertSame(a, list.findViewHolderForAdapterPosition(0)!!.itemView)
        assertSame(c, list.findViewHolderForAdapterPosition(1)!!.itemView)
    }
}
