/*
 * Checks how PowerAdapter.setItems reports a new list to RecyclerView observers. adapterWith loads
 * the first list and then attaches an observer that writes each notification as a short string
 * into events, so only the changes from a later setItems are recorded. With false as the second
 * argument, the old and new lists are diffed by item identity and content. With true, the adapter
 * reports one whole-data change instead.
 */
package com.bytedance.ies.powerlist

import androidx.recyclerview.widget.RecyclerView
import app.timezone.TimeZoneItem
import langitem.LangItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PowerAdapterDiffTest {

    private val events = mutableListOf<String>()

    private fun adapterWith(vararg items: Any): PowerAdapter {
        val adapter = PowerAdapter(null)
        // Items are set before the observer is registered, so the initial load leaves events
        // empty.
        adapter.setItems(items.toList(), false)
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { events += "all" }
            override fun onItemRangeChanged(start: Int, count: Int, payload: Any?) {
                // Only whether the change carried a payload is recorded, not the payload itself.
                events += "change $start $count ${payload != null}"
            }
            override fun onItemRangeInserted(start: Int, count: Int) { events += "insert $start $count" }
            override fun onItemRangeRemoved(start: Int, count: Int) { events += "remove $start $count" }
            override fun onItemRangeMoved(from: Int, to: Int, count: Int) { events += "move $from $to" }
        })
        return adapter
    }

    /**
     * The two zeroed fields are the same for every item, so items differ only in key, text and
     * check.
     */
    private fun zone(key: String, text: String, check: Boolean) = TimeZoneItem(key, 0, text, 0, check)

    @Test
    fun itemsKeepTheirIdentityAndOnlyTheirContentRuleMarksAChange() {
        val adapter = adapterWith(zone("a", "GMT", false), zone("b", "GMT", false))
        // b's check changes (its content rule), a only changes a field the rule ignores
        val next = listOf(zone("a", "GMT+1", false), zone("b", "GMT", true))
        adapter.setItems(next, false)
        // Only position 1 (b) changes, as a single item with a payload. a's new GMT+1 text raises
        // no event.
        assertEquals(listOf("change 1 1 true"), events)
        assertEquals(next, adapter.items)
    }

    @Test
    fun newIdentitiesInsertAndRemoveAndOtherClassesAreNeverTheSame() {
        val adapter = adapterWith(zone("a", "GMT", false), LangItem(1, "en", false))
        // a LangItem where a zone stood is a different item, compared without casting across types
        val next = listOf(LangItem(1, "en", false), zone("c", "GMT", false))
        adapter.setItems(next, false)
        assertEquals(next, adapter.items)
        // Only the sorted event kinds are checked, so the test does not depend on the positions or
        // order the diff picks for its insert and remove.
        assertEquals(listOf("insert", "remove"), events.map { it.substringBefore(' ') }.sorted())
    }

    @Test
    fun replacingSkipsTheDiff() {
        val adapter = adapterWith(zone("a", "GMT", false))
        adapter.setItems(listOf(zone("a", "GMT", false)), true)
        // Even an equal list yields the single full change when the replace flag is true.
        assertEquals(listOf("all"), events)
    }
}
